package com.pribevel.wechatrestore.ui.activities;

import static com.pribevel.wechatrestore.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.http.response.LoginData;
import com.pribevel.wechatrestore.http.response.VipInfoData;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.VoicePlayCounter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The video, voice and document lists, their recovery and the file and video views, on files under the SD card. */
@RunWith(RobolectricTestRunner.class)
public class FileListsTest {
    private final File sd = Environment.getExternalStorageDirectory();
    private final File wx = new File(sd, "tencent/MicroMsg/abc");

    @Before
    public void writeFiles() throws IOException {
        // Files named without an extension (v2, s2, d2) can only be recognised by their leading
        // bytes. The other files are zero-filled.
        write(new File(wx, "v1.mp4"), "", 2000);
        write(new File(wx, "v2"), "RIFF\0\0\0\0AVI LIST", 2000);
        // Same type as v1.mp4 but only 100 bytes, against 2000. Sizes differ like this within each
        // kind (s3 100 vs 1000, d3 10 vs 100).
        write(new File(wx, "small.mp4"), "", 100);
        write(new File(sd, "Movies/other.MP4"), "", 2000);
        write(new File(sd, "Movies/clip.avi"), "", 2000);
        // An existing file in a recovery folder; it sets the video and document entries of
        // before[] to 1.
        write(new File(sd, "XlyWxVideoRecover/old.mp4"), "", 2000);
        write(new File(wx, "s1.amr"), "#!AMR", 1000);
        write(new File(wx, "s2"), "RIFF\0\0\0\0WAVEfmt ", 1000);
        write(new File(wx, "s3.mp3"), "", 100);
        write(new File(sd, "Music/other.wav"), "", 1000);
        write(new File(wx, "d1.pdf"), "", 100);
        write(new File(wx, "d2"), "\u00d0\u00cf\u0011\u00e0", 100);
        write(new File(wx, "d3.pdf"), "", 10);
        write(new File(sd, "Download/other.txt"), "", 100);
        write(new File(sd, "XlyWxFileRecover/old.txt"), "", 100);
    }

    @Test
    public void listsShowWhatTheirFindersAccept() {
        // Scan-all counts add the files outside tencent/MicroMsg, but never the ones already in
        // the Xly recovery folders.
        assertEquals(2, listed(scan(VideoListActivity.class, false)));
        assertEquals(4, listed(scan(VideoListActivity.class, true)));
        assertEquals(2, listed(scan(VoiceListActivity.class, false)));
        assertEquals(3, listed(scan(VoiceListActivity.class, true)));
        assertEquals(2, listed(scan(DocumentListActivity.class, false)));
        assertEquals(3, listed(scan(DocumentListActivity.class, true)));
    }

    @Test
    public void recoverCopiesTheSelectedFilesIntoRecoveryFoldersShownAsRecovered() {
        grant(new VipInfoData().setCanRecoverVideo(true).setCanRecoverVoice(true).setCanRecoverFile(true));
        Class<?>[][] screens = {{VideoListActivity.class, RecoveredVideoActivity.class},
                {VoiceListActivity.class, RecoveredVoiceActivity.class},
                {DocumentListActivity.class, RecoveredDocumentActivity.class}};
        String[] dirs = {"XlyWxVideoRecover", "XlyWxVoiceRecover", "XlyWxFileRecover"};
        // Files already in each recovery folder: XlyWxVideoRecover/old.mp4, none for voice,
        // XlyWxFileRecover/old.txt. The video folder must end with 1 + 2 = 3.
        int[] before = {1, 0, 1};
        for (int i = 0; i < screens.length; i++) {
            Activity list = scan(screens[i][0].asSubclass(Activity.class), false);
            list.findViewById(R.id.tvbtnSelectAll).performClick();
            list.findViewById(R.id.tvbtnRecover).performClick();
            waitFor(() -> "恢复成功".equals(ShadowToast.getTextOfLatestToast()));
            // Reset so the next screen's wait doesn't pass on this screen's toast.
            ShadowToast.reset();
            assertEquals(before[i] + 2, new File(sd, dirs[i]).listFiles(File::isFile).length);

            list.findViewById(R.id.tvbtnRecoveredImage).performClick();
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(screens[i][1].getName(), next.getComponent().getClassName());
            // The recovered screen lists the whole folder, including files that were there before.
            Activity recovered = Robolectric.buildActivity(screens[i][1].asSubclass(Activity.class), next).setup().get();
            awaitScan();
            assertEquals(before[i] + 2, listed(recovered));
        }
    }

    @Test
    public void aVoicePlaysThreeTimesWithoutTheVoiceRight() {
        String amr = new File(wx, "s1.amr").getAbsolutePath();
        // With only one voice left, child 0 is certainly the amr file.
        new File(wx, "s2").delete(); // the amr voice is the only one listed
        File copy = new File(PathUtil.getVoiceFileUnzipDir(), "s1.amr.mp3");
        // Playback uses a converted copy in the unzip folder. Robolectric's MediaPlayer can only
        // prepare a source that has registered media info (1000 ms, no delay).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(copy)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity list = scan(VoiceListActivity.class, false);
        View first = ((RecyclerView) list.findViewById(R.id.rvImagelist)).getChildAt(0);
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 1; i <= 3; i++) {
            assertTrue(first.performLongClick());
            assertEquals(i, plays(amr));
            // The same dialog stays latest while plays remain; a new dialog appears only when
            // playing is refused.
            assertSame(loading, ShadowDialog.getLatestDialog());
        }
        // A fourth play without the voice right is refused: the count stays at 3 and a new dialog
        // shows.
        first.performLongClick();
        assertEquals(3, plays(amr));
        assertNotSame(loading, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(copy.exists());
        // The converted copy must be written outside the SD card tree.
        assertFalse(copy.getPath().startsWith(sd.getPath()));
    }

    @Test
    public void aLongPressOpensTheItemAndIsNotAlsoAClick() {
        for (Class<? extends Activity> screen : new Class[]{VideoListActivity.class, DocumentListActivity.class}) {
            Activity list = scan(screen, false);
            // Called for its layout side effect, so that child 0 exists.
            listed(list);
            assertTrue(((RecyclerView) list.findViewById(R.id.rvImagelist)).getChildAt(0).performLongClick());
            assertNotNull(shadowOf(list).getNextStartedActivity());
        }
    }

    private static int plays(String path) {
        return VoicePlayCounter.getInstance().getPlayCount(path);
    }

    @Test
    public void fileViewOpensAFileAndRefusesAMissingOne() {
        grant(new VipInfoData().setCanViewChat(true));
        File pdf = new File(wx, "d1.pdf");
        FileViewActivity view = fileView(pdf);
        view.findViewById(R.id.tvbtnViewFile).performClick();
        Intent open = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(pdf), open.getData());
        assertEquals("application/pdf", open.getType());

        FileViewActivity missing = fileView(new File(wx, "gone.pdf"));
        missing.findViewById(R.id.tvbtnViewFile).performClick();
        assertNull(shadowOf(missing).getNextStartedActivity());
        assertEquals("无法打开文件。文件不存在或者已被彻底删除。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoViewShowsItsShadeWithoutTheVideoRight() {
        Intent intent = new Intent().putExtra("filepath", new File(wx, "v1.mp4").getAbsolutePath());
        VideoViewActivity view = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, view.findViewById(R.id.shaderLayer).getVisibility());

        grant(new VipInfoData().setCanRecoverVideo(true));
        view = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        assertEquals(View.GONE, view.findViewById(R.id.shaderLayer).getVisibility());
    }

    private static void write(File f, String head, int size) throws IOException {
        byte[] data = new byte[size];
        byte[] h = head.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(h, 0, data, 0, h.length);
        FileUtils.writeByteArrayToFile(f, data);
    }

    private static void grant(VipInfoData rights) {
        // Replaces all cached rights, so each grant drops those of an earlier grant in the same
        // test.
        CacheUtil.setLoginData(new LoginData().setVipinfo(rights), "");
    }

    private FileViewActivity fileView(File f) {
        Intent intent = new Intent().putExtra("filepath", f.getAbsolutePath());
        return Robolectric.buildActivity(FileViewActivity.class, intent).setup().get();
    }

    private static Activity scan(Class<? extends Activity> screen, boolean all) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (all) {
            // The key and value come from VideoListActivity but are used for the voice and
            // document screens too.
            intent.putExtra(VideoListActivity.EXTRA_SCAN_ALL, VideoListActivity.EXTRA_SCAN_ALL);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        awaitScan();
        return activity;
    }

    private static void awaitScan() {
        // Relies on the screen having shown a loading dialog; getLatestDialog() is null otherwise.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static int listed(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rvImagelist);
        // The 1000 x 10000 layout is tall enough for every listed item to get a child view.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 10000);
        return rv.getAdapter().getItemCount();
    }

}
