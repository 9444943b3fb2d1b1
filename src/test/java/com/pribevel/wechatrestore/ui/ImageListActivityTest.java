package com.pribevel.wechatrestore.ui;

import static com.pribevel.wechatrestore.ui.WechatScreensTest.nextStarted;
import static com.pribevel.wechatrestore.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.http.ProductTypeEnum;
import com.pribevel.wechatrestore.http.response.LoginData;
import com.pribevel.wechatrestore.http.response.VipInfoData;
import com.pribevel.wechatrestore.ui.activities.BuyVipActivity;
import com.pribevel.wechatrestore.ui.activities.ImageListActivity;
import com.pribevel.wechatrestore.ui.activities.ImageViewActivity;
import com.pribevel.wechatrestore.ui.activities.RecoveredImageActivity;
import com.pribevel.wechatrestore.utils.CacheUtil;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageListActivityTest {
    /**
     * Every test image gets these same bytes, so only the path decides whether the list picks a
     * file up.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9};

    /**
     * Writes the image under the emulated SD card root and creates any missing parent folders.
     */
    private static File writeImage(String path) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        FileUtils.writeByteArrayToFile(f, JPEG);
        return f;
    }

    /** Lists the WeChat images, selects all and clicks recover. */
    private ImageListActivity listSelectAllAndRecover() throws Exception {
        // Of the three files only this one under image2 is expected in the list: emoji and
        // DCIM/Camera images stay out, giving the count of 1 asserted below.
        writeImage("tencent/MicroMsg/0123456789abcdef0123456789abcdef/image2/ab/12/ab12cd.jpg");
        writeImage("tencent/MicroMsg/0123456789abcdef0123456789abcdef/emoji/smile.jpg");
        writeImage("DCIM/Camera/photo.jpg");
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvImagelist);
        // The loading dialog closes when the scan ends; counting items before that would see an
        // empty adapter.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, rv.getAdapter().getItemCount());
        list.findViewById(R.id.tvbtnSelectAll).performClick();
        list.findViewById(R.id.tvbtnRecover).performClick();
        return list;
    }

    @Test
    public void recoveringWithoutRightsLeadsToTheBuyScreen() throws Exception {
        ImageListActivity list = listSelectAllAndRecover();
        assertEquals(ProductTypeEnum.TYPE_IMAGE_RECOVER.name(), nextStarted(BuyVipActivity.class).getStringExtra("product_type"));
        // Without the image right nothing is copied, so the recovered folder must be empty.
        assertEquals(0, new File(PathUtil.getRecoveredImageDir()).list().length);
        RecyclerView rv = list.findViewById(R.id.rvImagelist);
        // Measure and layout make the RecyclerView create its children; without them getChildAt(0)
        // is null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 10000);
        // nextStarted consumes the queue in order, so a stray click start here would make the
        // check below fail.
        assertTrue(rv.getChildAt(0).performLongClick()); // opens the image, and is no click too
        nextStarted(ImageViewActivity.class);
    }

    @Test
    public void recoveringWithRightsCopiesIntoTheRecoveredFolder() throws Exception {
        // Rights must be cached before the activity is built so the recover click sees them.
        CacheUtil.setLoginData(new LoginData().setVipinfo(new VipInfoData().setCanRecoverImage(true)), "pw");
        ImageListActivity list = listSelectAllAndRecover();
        File recovered = new File(PathUtil.getRecoveredImageDir());
        // Both conditions are needed: the copy may land before the progress dialog closes.
        waitFor(() -> recovered.list().length == 1 && !ShadowDialog.getLatestDialog().isShowing());
        // The copy keeps the source file name at its end.
        assertTrue(recovered.list()[0].endsWith("ab12cd.jpg"));
        list.findViewById(R.id.tvbtnRecoveredImage).performClick();
        nextStarted(RecoveredImageActivity.class);
    }

    @Test
    public void theImageViewIsShadedUntilTheAccountHasTheImageRight() throws Exception {
        File image = writeImage("tencent/MicroMsg/0123456789abcdef0123456789abcdef/image2/ab/12/ab12cd.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putExtra("filepath", image.getAbsolutePath()).putExtra("isRecoverd", false);
        ActivityController<ImageViewActivity> controller = Robolectric.buildActivity(ImageViewActivity.class, intent).setup();
        View shade = controller.get().findViewById(R.id.shaderLayer);
        assertEquals(View.VISIBLE, shade.getVisibility());
        shade.performClick();
        nextStarted(BuyVipActivity.class);

        CacheUtil.setLoginData(new LoginData().setVipinfo(new VipInfoData().setCanRecoverImage(true)), "pw");
        // Rights are checked again on resume, so the same shade view turns GONE without rebuilding
        // the activity.
        controller.pause().resume();
        assertEquals(View.GONE, shade.getVisibility());
    }
}
