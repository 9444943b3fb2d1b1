package com.pribevel.wechatrestore.ui.activities;

import static com.pribevel.wechatrestore.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevel.wechatrestore.http.HttpManager;
import com.pribevel.wechatrestore.http.response.LoginData;
import com.pribevel.wechatrestore.http.response.VipInfoData;
import com.pribevel.wechatrestore.stub.AccountServerStub;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private AccountServerStub server;
    private ActivityController<SettingActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick any free port.
        server = AccountServerStub.start(0);
        HttpManager.setBaseUrl(server.baseUrl());
        // rights left from an earlier sign-in: only the server's answer may keep them
        CacheUtil.setLoginData(new LoginData().setToken("old").setAppUrl("http://127.0.0.1/app")
                .setVipinfo(new VipInfoData().setVipname("旧会员").setCanRecoverVideo(true)), "pw");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
        HttpManager.setBaseUrl(null);
    }

    private SettingActivity start() {
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        return controller.get();
    }

    @Test
    public void logsInAgainstTheServerAndShowsRightsAndQQ() throws Exception {
        SettingActivity activity = start();
        TextView tvKefuqq = activity.findViewById(R.id.tvKefuqq);
        // The QQ text is filled only from the login answer, so it marks the end of the request.
        waitFor(() -> tvKefuqq.getText().length() > 0);

        assertEquals("QQ客服: " + AccountServerStub.KEFU_QQ, tvKefuqq.getText().toString());
        assertEquals("普通用户", ((TextView) activity.findViewById(R.id.tvVipname)).getText().toString());
        assertEquals("ID:" + UserUtil.getUsername(), ((TextView) activity.findViewById(R.id.tvUsername)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivQrcode)).getDrawable()).getBitmap());
        // The server signs in without rights, so the cached video right must be replaced.
        assertFalse(CacheUtil.canRecoverVideo());
        // A fresh sign-in keeps the cached password.
        assertEquals("pw", UserUtil.getPassword());
    }

    @Test
    public void unreachableServerShowsTheFailureToastAndKeepsTheCachedName() throws Exception {
        // Stopping before the screen starts makes its login request fail.
        server.stop();
        SettingActivity activity = start();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        // On failure the cached member name stays on screen.
        assertEquals("旧会员", ((TextView) activity.findViewById(R.id.tvVipname)).getText().toString());
    }
}
