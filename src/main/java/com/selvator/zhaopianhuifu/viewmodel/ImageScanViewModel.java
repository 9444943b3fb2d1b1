package com.selvator.zhaopianhuifu.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.selvator.zhaopianhuifu.dao.ImageScanDataDao;
import com.selvator.zhaopianhuifu.entity.ImageScan;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.xsl.unqlite.UnqliteArray;

import java.util.List;

/**
 * 扫描结果和选择, 都存在 ImageScanDataDao (全应用一份) 里
 */
public class ImageScanViewModel extends ViewModel {
    private final ImageScanDataDao imageScanDataDao;

    public ImageScanViewModel(ImageRecoverApplication application) {
        imageScanDataDao = ImageScanDataDao.getInstance(application);
    }

    public MutableLiveData<UnqliteArray> getImageInfoData() {
        return imageScanDataDao.getImageInfoData();
    }

    public MutableLiveData<ImageScan> getImageScanData() {
        return imageScanDataDao.getImageScanData();
    }

    public void loadImageInfos() {
        imageScanDataDao.loadImageInfos();
    }

    public void stopLoad() {
        imageScanDataDao.stopLoad();
    }

    public boolean isLoading() {
        return imageScanDataDao.isLoading();
    }

    public void selectImageInfo(boolean isSelect, int p) {
        imageScanDataDao.selectImageInfo(isSelect, p);
    }

    public void allUnselect() {
        imageScanDataDao.allUnselect();
    }

    public int getSelectCount() {
        return imageScanDataDao.getSelectCount();
    }

    public List<Integer> selectIndexArray() {
        return imageScanDataDao.selectIndexArray();
    }

    public static class ImageInfoFactory extends ViewModelProvider.NewInstanceFactory {
        private final ImageRecoverApplication application;

        public ImageInfoFactory(ImageRecoverApplication application) {
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new ImageScanViewModel(application);
        }
    }
}
