/*
 * Carries a scan state from the nested ImageScanState enum and an int p through chainable setters;
 * toString reports only the state and leaves p out.
 */
package com.selvator.zhaopianhuifu.entity;

public class ImageScan {
    private ImageScanState imageScanState;
    private int p;

    public ImageScan() {
    }

    public ImageScanState getImageScanState() {
        return imageScanState;
    }

    public ImageScan setImageScanState(ImageScanState imageScanState) {
        this.imageScanState = imageScanState;
        return this;
    }

    public int getP() {
        return p;
    }

    public ImageScan setP(int p) {
        this.p = p;
        return this;
    }

    @Override
    public String toString() {
        return "ImageScan{" +
                "imageScanState=" + imageScanState +
                '}';
    }

    /**
     * Seven plain states with no fields or behaviour of their own.
     */
    public enum ImageScanState {
        START_SCAN,
        SCANNING,
        CHANGE,
        END_SCAN,
        CHECK,
        CANCEL,
        CLICK
    }
}
