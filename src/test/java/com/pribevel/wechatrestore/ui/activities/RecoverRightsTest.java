package com.pribevel.wechatrestore.ui.activities;

import static com.pribevel.wechatrestore.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.http.ProductTypeEnum;
import com.pribevel.wechatrestore.ui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Each WeChat recover action without rights leads to the buy screen. */
@RunWith(RobolectricTestRunner.class)
public class RecoverRightsTest {
    /**
     * Every started screen is kept here so tearDown destroys it and its background finder stops.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
    }

    private static File writeWxFile(String path, int size) throws Exception {
        // Files go under tencent/MicroMsg on the emulated SD card, where the list screens look for
        // them.
        File f = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/" + path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** Starts the list screen, waits for its finder to end, selects all and clicks recover. */
    private <T extends Activity> T listAndRecover(Class<T> cls) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        controllers.add(controller);
        T activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.rvImagelist);
        // Waits for exactly one listed file and for the progress dialog to close. Files written
        // for earlier screens stay on disk, so each finder must skip other types.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.tvbtnSelectAll).performClick();
        activity.findViewById(R.id.tvbtnRecover).performClick();
        return activity;
    }

    private static void assertBuyScreen(Activity from, ProductTypeEnum type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(BuyVipActivity.class.getName(), next.getComponent().getClassName());
        // A null type means the intent must carry no product_type extra at all.
        assertEquals(type == null ? null : type.name(), next.getStringExtra("product_type"));
    }

    @Test
    public void videoVoiceAndDocumentRecoverWithoutRightsGoToTheBuyScreen() throws Exception {
        writeWxFile("0123456789abcdef0123456789abcdef/video/1.mp4", 2048);
        assertBuyScreen(listAndRecover(VideoListActivity.class), ProductTypeEnum.TYPE_VIDEO_RECOVER);
        // File.list() gives null for a missing folder, so the recovered folder must exist and be
        // empty.
        assertEquals(0, new File(PathUtil.getRecoveredVideoDir()).list().length);
        writeWxFile("0123456789abcdef0123456789abcdef/voice2/ab/msg_1.amr", 1024);
        assertBuyScreen(listAndRecover(VoiceListActivity.class), ProductTypeEnum.TYPE_VOICE_RECOVER);
        assertEquals(0, new File(PathUtil.getRecoveredVoiceDir()).list().length);
        writeWxFile("Download/report.pdf", 100);
        assertBuyScreen(listAndRecover(DocumentListActivity.class), ProductTypeEnum.TYPE_FILE_RECOVER);
        assertEquals(0, new File(PathUtil.getFileRecoverDir()).list().length);
    }

    @Test
    public void fileViewRecoverWithoutRightsAsksThenGoesToTheBuyScreen() throws Exception {
        writeWxFile("Download/report.pdf", 100);
        DocumentListActivity list = listAndRecover(DocumentListActivity.class);
        // Drops the buy-screen intent left by listAndRecover, so the next started intent is the
        // file view.
        shadowOf(list).getNextStartedActivity();
        RecyclerView rv = list.findViewById(R.id.rvImagelist);
        // A RecyclerView has no view holders until it is measured and laid out.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Intent fileView = shadowOf(list).getNextStartedActivity();

        ActivityController<FileViewActivity> controller = Robolectric.buildActivity(FileViewActivity.class, fileView).setup();
        controllers.add(controller);
        FileViewActivity activity = controller.get();
        activity.findViewById(R.id.tvbtnRecoverFile).performClick();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted before checking what was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertBuyScreen(activity, null);
    }
}
