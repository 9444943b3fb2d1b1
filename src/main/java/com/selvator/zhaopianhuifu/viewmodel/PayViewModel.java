package com.selvator.zhaopianhuifu.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.selvator.zhaopianhuifu.dao.PayViewDao;
import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.xsl.unqlite.UnqliteArray;

import java.util.ArrayList;
import java.util.List;

public class PayViewModel extends ViewModel {
    private final PayViewDao payViewDao;

    public PayViewModel(ImageRecoverApplication application) {
        payViewDao = PayViewDao.getInstance(application);
    }

    /**
     * 把选中的图片交给 PayViewDao: 没选提示, 没有权限去购买, 有权限就恢复
     */
    public void recoverPay(AppCompatActivity activity, UnqliteArray imageInfos, List<Integer> selectIndexs) {
        List<ImageInfo> selected = new ArrayList<>();
        for (Integer index : new ArrayList<>(selectIndexs)) {
            if (index < imageInfos.size()) {
                selected.add((ImageInfo) imageInfos.get(index));
            }
        }
        payViewDao.recoverPay(activity, selected);
    }

    public static class PayViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final ImageRecoverApplication application;

        public PayViewModelFactory(ImageRecoverApplication application) {
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new PayViewModel(application);
        }
    }
}
