package com.pribevel.wechatrestore.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.pribevel.wechatrestore.http.HttpManager;
import com.pribevel.wechatrestore.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        // Points the HTTP client at a local port nothing is meant to listen on, so screens that
        // call the server get a failed request instead of reaching the network.
        HttpManager.setBaseUrl("http://127.0.0.1:9");
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView entries = launcher.findViewById(R.id.lvEntries);
        // Twelve launcher entries; adding or removing one must change this count.
        assertEquals(12, entries.getAdapter().getCount());
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            entries.performItemClick(null, i, i);
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
            // Runs posted work, so a screen that finishes itself in a posted task counts as
            // finishing.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.getSimpleName(), opened.isFinishing());
            // Only entries whose label starts with "全部" carry EXTRA_SCAN_ALL.
            assertEquals(entries.getAdapter().getItem(i).toString().startsWith("全部"),
                    intent.hasExtra(VideoListActivity.EXTRA_SCAN_ALL));
        }
    }
}
