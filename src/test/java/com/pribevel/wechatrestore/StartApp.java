package com.pribevel.wechatrestore;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.pribevel.wechatrestore.http.HttpManager;
import com.pribevel.wechatrestore.stub.AccountServerStub;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would, on this machine (README): the account server stand-in on 127.0.0.1, the server
 * setting pointed at it, then the launcher, whose screen texts are printed. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AccountServerStub server = AccountServerStub.start(0);
        try {
            HttpManager.setBaseUrl(server.baseUrl());
            MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(launcher.getTitle());
            ListView entries = launcher.findViewById(R.id.lvEntries);
            for (int i = 0; i < entries.getAdapter().getCount(); i++) {
                System.out.println("  " + entries.getAdapter().getItem(i));
            }
        } finally {
            server.stop();
        }
    }
}
