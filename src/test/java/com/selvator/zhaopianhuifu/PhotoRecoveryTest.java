package com.selvator.zhaopianhuifu;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.liubin.ltjlhuds.R;
import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.http.response.LoginData;
import com.pribevel.wechatrestore.http.response.VipInfoData;
import com.pribevel.wechatrestore.ui.activities.BuyVipActivity;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.selvator.zhaopianhuifu.entity.ImageInfo;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.selvator.zhaopianhuifu.ui.activity.ImageRecoverActivity;
import com.selvator.zhaopianhuifu.ui.activity.ImgYulanActivity;
import com.selvator.zhaopianhuifu.ui.activity.RecoverYulanActivity;
import com.selvator.zhaopianhuifu.ui.activity.SettingsActivity;
import com.selvator.zhaopianhuifu.ui.activity.YiHuifuActivity;
import com.selvator.zhaopianhuifu.util.ImageSuffix;
import com.selvator.zhaopianhuifu.util.ImageType;
import com.selvator.zhaopianhuifu.viewmodel.ImageScanViewModel;
import com.xsl.unqlite.UnqliteArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import static com.pribevel.wechatrestore.TestSupport.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo-recovery half (SPEC section 5), through its screens, on files written to the emulated SD card. */
@RunWith(RobolectricTestRunner.class)
public class PhotoRecoveryTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * A fixed seed gives the same noise images, and so the same byte sizes, on every run.
     */
    private final Random random = new Random(7);

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Pausing, stopping and destroying ends running scans and observers; the idle below
            // runs what they post.
            controller.pause().stop().destroy();
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void scanListsPhotosOverTheSizeFilterInTheChosenFormatsAndJpegsInsideCacheFiles() throws Exception {
        byte[] big = image("jpg", 300, 200);
        byte[] small = image("jpg", 16, 16);
        byte[] inner = image("jpg", 320, 240);
        write("Pictures/big.jpg", big);
        write("Pictures/small.jpg", small);
        write("Pictures/big.png", image("png", 300, 300));
        // The cache holds a 4-byte "head", the inner JPEG, 64 zero bytes, a JPEG under the size
        // filter and "tail".
        File cache = write("app/imgcache/0001", "head".getBytes(), inner, new byte[64], small, "tail".getBytes());

        ImageRecoverActivity activity = scan();

        List<ImageInfo> infos = infos(activity);
        // Only big.jpg and the inner JPEG pass: small images fall under the size filter, and PNG
        // is off by default.
        assertEquals(2, infos.size());
        ImageInfo photo = find(infos, ImageType.IMAGE);
        assertEquals(new File(sd(), "Pictures/big.jpg").getAbsolutePath(), photo.getImgPath());
        assertEquals(big.length, photo.getImgSize());
        assertEquals(300, photo.getImgWidth());
        assertEquals(ImageSuffix.JPEG, photo.getImageSuffix());
        ImageInfo cached = find(infos, ImageType.IMAGECACHE);
        assertEquals(cache.getAbsolutePath(), cached.getImgPath());
        // The head index is 4, the length of "head".
        assertEquals(4, cached.getHeadIndex());
        // The tail index points at the 2-byte JPEG end marker. For a 10,000-byte inner image: head
        // 4, tail 10,002, size 10,000.
        assertEquals(4 + inner.length - 2, cached.getTailIndex());
        assertEquals(inner.length, cached.getImgSize());
        assertEquals(320, cached.getImgWidth());
        assertEquals(240, cached.getImgHeight());
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("扫描完成, 共找到2张照片", text(activity, R.id.tv_scan_state));
    }

    @Test
    public void previewPagesThroughThePhotosAndSelectingUpdatesTheCount() throws Exception {
        write("Pictures/a.jpg", image("jpg", 300, 200));
        write("Pictures/b.jpg", image("jpg", 200, 300));
        ImageRecoverActivity activity = scan();
        // Item 0 is selected before the preview opens, so the preview starts with one chosen.
        item(activity, 0).performClick();
        idle();

        assertTrue(item(activity, 0).performLongClick());
        Intent intent = nextStarted();
        assertEquals(RecoverYulanActivity.class.getName(), intent.getComponent().getClassName());
        RecoverYulanActivity preview = start(RecoverYulanActivity.class, intent);
        // The title shows the current page out of the total.
        assertEquals("1/2(张)", preview.getTitle().toString());
        assertEquals("已选1张", text(preview, R.id.tv_yixuanzhe));
        assertEquals("不选", text(preview, R.id.tv_xuanzhe));

        ((ViewPager) preview.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        assertEquals("2/2(张)", preview.getTitle().toString());
        assertEquals("选择", text(preview, R.id.tv_xuanzhe));
        preview.findViewById(R.id.ll_xuanzhe).performClick();
        idle();

        assertEquals("已选2张", text(preview, R.id.tv_yixuanzhe));
        assertEquals("不选", text(preview, R.id.tv_xuanzhe));
        // Choosing a photo in the preview is carried back to the list's checkbox and count.
        assertTrue(((CheckBox) item(activity, 1).findViewById(R.id.cb_select)).isChecked());
        assertEquals("已选2张", text(activity, R.id.tv_select_count));
    }

    @Test
    public void recoverWithRightsWritesThePhotosAndTheCachedOnesCutOutWhole() throws Exception {
        CacheUtil.setLoginData(new LoginData().setVipinfo(new VipInfoData().setCanRecoverImage(true)), "secret");
        byte[] big = image("jpg", 300, 200);
        byte[] inner = image("jpg", 320, 240);
        write("Pictures/big.jpg", big);
        // The JPEG sits between 10 zero bytes on each side; only the JPEG itself may be written
        // out.
        write("thumbnails/cache", new byte[10], inner, new byte[10]);
        ImageRecoverActivity activity = scan();
        // 100 MiB of free space, enough for both photos.
        freeSpace(100L << 20);

        item(activity, 0).performClick();
        item(activity, 1).performClick();
        assertEquals("已选2张", text(activity, R.id.tv_select_count));
        activity.findViewById(R.id.tv_recover).performClick();

        // Recovery runs off the main thread; the finished screen's start marks its end.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(YiHuifuActivity.class.getName(), nextStarted().getComponent().getClassName());
        File[] recovered = new File(sd(), "XlyWxImageRecover").listFiles();
        assertEquals(2, recovered.length);
        Set<String> contents = new HashSet<>();
        for (File file : recovered) {
            assertTrue(file.getName(), file.getName().matches("img_[12]_\\d+x\\d+_[12]_\\d+\\.jpg"));
            contents.add(digest(Files.readAllBytes(file.toPath())));
        }
        // Contents are compared as a set because the file order is not fixed.
        assertEquals(new HashSet<>(Arrays.asList(digest(big), digest(inner))), contents);
    }

    @Test
    public void recoverWithoutRightsLeadsToTheBuyScreen() throws Exception {
        write("Pictures/big.jpg", image("jpg", 300, 200));
        ImageRecoverActivity activity = scan();
        freeSpace(100L << 20);

        item(activity, 0).performClick();
        activity.findViewById(R.id.tv_recover).performClick();
        idle();

        Intent intent = nextStarted();
        assertEquals(BuyVipActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("TYPE_IMAGE_RECOVER", intent.getStringExtra("product_type"));
        // Without rights the output folder is not even created.
        assertFalse(new File(sd(), "XlyWxImageRecover").exists());
    }

    @Test
    public void recoverWithNothingSelectedShowsTheToast() throws Exception {
        write("Pictures/big.jpg", image("jpg", 300, 200));
        ImageRecoverActivity activity = scan();

        activity.findViewById(R.id.tv_recover).performClick();
        idle();

        assertEquals("请您至少选择一张恢复", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void recoverWithoutRoomOnThePhoneShowsTheToast() throws Exception {
        write("Pictures/big.jpg", image("jpg", 300, 200));
        ImageRecoverActivity activity = scan();
        // 1024 bytes gives 1024 / 4096 = 0 free blocks, so no room at all.
        freeSpace(1024);

        item(activity, 0).performClick();
        activity.findViewById(R.id.tv_recover).performClick();
        idle();

        assertEquals("手机存储空间不足,请您清理后恢复!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void recoveredListShowsTheRecoveredPhotosAndItsEmptyState() throws Exception {
        YiHuifuActivity empty = start(YiHuifuActivity.class, null);
        // With no recovered files, the list is hidden and the empty text is shown.
        waitFor(() -> empty.findViewById(R.id.recyclerView).getVisibility() == View.GONE);
        assertTrue(empty.findViewById(R.id.tv_null).isShown());

        String dir = PathUtil.getRecoveredImageDir();
        // PathUtil gives an absolute path, which write uses as is.
        write(dir + "/img_1_300x200_1_1.jpg", image("jpg", 300, 200));
        write(dir + "/img_2_320x240_2_1.jpg", image("jpg", 320, 240));
        YiHuifuActivity activity = start(YiHuifuActivity.class, null);
        waitFor(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.GONE);
        assertEquals(2, list(activity).getAdapter().getItemCount());
        idle();

        item(activity, 1).performClick();
        Intent intent = nextStarted();
        assertEquals(ImgYulanActivity.class.getName(), intent.getComponent().getClassName());
        ImgYulanActivity preview = start(ImgYulanActivity.class, intent);
        assertEquals("2/2(张)", preview.getTitle().toString());
        // The viewer opens on the clicked photo, page index 1.
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void settingsSaveSizeAndFormatsAndTheScanRunsAgainWithThem() throws Exception {
        write("Pictures/big.png", image("png", 300, 300));
        ImageRecoverActivity activity = scan();
        // PNG is off by default, so the PNG is not found.
        assertEquals(0, infos(activity).size());

        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        SettingsActivity settings = start(SettingsActivity.class, intent);
        ((EditText) settings.findViewById(R.id.et_number)).setText("50");
        // Clicking toggles PNG on, since it starts unchecked.
        settings.findViewById(R.id.cb_png).performClick();
        shadowOf(settings).clickMenuItem(R.id.menu_save);

        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(50, ImageRecoverApplication.filterLen());
        assertTrue(ImageRecoverApplication.filterPng());
        int[] inserted = {0};
        // Counts inserted rows, so the rescan must add exactly one item.
        list(activity).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        // Handing the settings result back to the list starts a new scan.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        waitForScan(activity);
        assertEquals(1, infos(activity).size());
        assertEquals(1, inserted[0]);
        assertEquals(ImageSuffix.PNG, infos(activity).get(0).getImageSuffix());
    }

    @Test
    public void settingsRefuseANonNumberAndNoFormat() {
        SettingsActivity settings = start(SettingsActivity.class, null);
        EditText number = settings.findViewById(R.id.et_number);
        // The size filter defaults to 30.
        assertEquals("30", number.getText().toString());

        // The letter o instead of a zero must be refused.
        number.setText("3o");
        shadowOf(settings).clickMenuItem(R.id.menu_save);
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());

        number.setText("40");
        ((CheckBox) settings.findViewById(R.id.cb_jpg)).setChecked(false);
        shadowOf(settings).clickMenuItem(R.id.menu_save);
        assertEquals("搜索格式至少选择一种", ShadowToast.getTextOfLatestToast());

        assertFalse(settings.isFinishing());
        // A refused save keeps the screen open and stores nothing.
        assertEquals(30, ImageRecoverApplication.filterLen());
    }

    private ImageRecoverActivity scan() {
        ImageRecoverActivity activity = start(ImageRecoverActivity.class, null);
        waitForScan(activity);
        return activity;
    }

    private void waitForScan(ImageRecoverActivity activity) {
        waitFor(() -> text(activity, R.id.tv_scan_state).startsWith("扫描完成"));
        // Lays the list out so its view holders exist for item().
        layout(list(activity));
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    private static List<ImageInfo> infos(ImageRecoverActivity activity) {
        UnqliteArray array = ViewModelProviders.of(activity).get(ImageScanViewModel.class).getImageInfoData().getValue();
        List<ImageInfo> infos = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            infos.add(array.get(i));
        }
        return infos;
    }

    private static ImageInfo find(List<ImageInfo> infos, ImageType type) {
        for (ImageInfo info : infos) {
            if (info.getImageType() == type) {
                return info;
            }
        }
        throw new AssertionError("no " + type + " in " + infos);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static View item(Activity activity, int position) {
        RecyclerView list = list(activity);
        layout(list);
        // findViewHolderForAdapterPosition gives null for a position not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A fixed 1080x1920 area so every item in these small lists gets a view holder.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void freeSpace(long bytes) {
        // ShadowStatFs counts 4096-byte blocks: 100 MiB is 25,600 free blocks. The int cast
        // overflows above about 8 TiB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, (int) (bytes / 4096), (int) (bytes / 4096));
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static String digest(byte[] bytes) {
        // Length plus hash, enough to tell the written images apart.
        return bytes.length + ":" + Arrays.hashCode(bytes);
    }

    private static File sd() {
        return Environment.getExternalStorageDirectory();
    }

    private static File write(String path, byte[]... parts) throws IOException {
        // Paths starting with "/" are used as they are; all others go under the SD card.
        File file = path.startsWith("/") ? new File(path) : new File(sd(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (byte[] part : parts) {
                out.write(part);
            }
        }
        return file;
    }

    /** A real JPEG or PNG of noise (so it doesn't shrink below the size filter). */
    private byte[] image(String format, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // 0x1000000 covers every 24-bit RGB colour.
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
