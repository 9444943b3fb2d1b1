package com.selvator.zhaopianhuifu.dao;

import android.support.v7.app.AppCompatActivity;

import com.selvator.zhaopianhuifu.entity.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Singleton paired with PayViewDao and created from its constructor.
 */
public class RecvDataViewDao {
    private PayViewDao payViewDao;
    private static RecvDataViewDao instance;

    private RecvDataViewDao(PayViewDao payViewDao) {
        this.payViewDao = payViewDao;
    }

    /**
     * Only the first call's payViewDao is kept. Arguments on later calls are ignored.
     */
    public static RecvDataViewDao getInstance(PayViewDao payViewDao) {
        if (instance == null) {
            synchronized (RecvDataViewDao.class) {
                if (instance == null) {
                    instance = new RecvDataViewDao(payViewDao);
                }
            }
        }
        return instance;
    }

    public void saveImageData(List<ImageInfo> infos, String payorderno, String contactno) {
    }

    public void setImageDataReciveOver(String payorderno) {
    }

    private void saveRecvData(RecvData recvData, String path) {
    }

    private RecvData getRecivData(String path) {
        return null;
    }

    private boolean canRecovery(final AppCompatActivity activity) {
        return false;
    }

    public void showRecoveryData(AppCompatActivity activity) {
    }

    /**
     * The list passed in is stored as given. Java serialization of this object also needs
     * ImageInfo to be Serializable.
     */
    public static class RecvData implements Serializable {
        List<ImageInfo> infos;
        String payorderno;
        String contactno;

        public RecvData(List<ImageInfo> infos, String payorderno, String contactno) {
            this.infos = infos;
            this.payorderno = payorderno;
            this.contactno = contactno;
        }
    }
}
