package com.pribevel.wechatrestore.ui;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs "Test" + the manifest's Application when it is on the test classpath: SoLoader's test mode
 * skips the native library scan that Robolectric's ApplicationInfo can't serve; Fresco itself starts for real.
 */
public class TestWxRApplication extends WxRApplication {
    @Override
    public void onCreate() {
        // Must run before super.onCreate(), where the application starts up with SoLoader.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
