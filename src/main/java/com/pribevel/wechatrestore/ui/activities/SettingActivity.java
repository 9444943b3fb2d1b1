/*
 * Shows the account ID, the app name and version, a QR code for the app URL, and VIP details
 * refreshed by a background login. initView registers with EventBus and fills in what is known
 * locally, including a QR code from cached login data. It then logs in again on a worker thread
 * with the stored username and password. The outcome returns as a MessageLoginSuccess or
 * MessageLoginFail event handled on the main thread. The handlers update the VIP text, the support
 * QQ and the QR code, or show the error. Registration in initView is paired with unregistration in
 * onDestroy.
 */
package com.pribevel.wechatrestore.ui.activities;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevel.wechatrestore.http.HttpManager;
import com.pribevel.wechatrestore.http.response.DataResponse;
import com.pribevel.wechatrestore.http.response.LoginData;
import com.pribevel.wechatrestore.http.response.VipInfoData;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.PublicUtil;
import com.pribevel.wechatrestore.utils.QMUIDisplayHelper;
import com.pribevel.wechatrestore.utils.QRCodeUtil;
import com.pribevel.wechatrestore.utils.ThreadUtil;
import com.pribevel.wechatrestore.utils.ToastUtil;
import com.pribevel.wechatrestore.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {
  private ImageView ivQrcode;
  private TextView tvUsername;
  private TextView tvVipname;
  private TextView tvAppname;
  private TextView tvKefuqq;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting;
  }

  @Override
  protected void initView() {
    super.initView();
    // Registering before the login thread starts means the activity is already subscribed when a
    // result event is posted.
    EventBus.getDefault().register(this);
    setToolbarTitle("设置").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
    tvUsername = findViewById(R.id.tvUsername);
    tvVipname = findViewById(R.id.tvVipname);
    tvAppname = findViewById(R.id.tvAppname);
    tvKefuqq = findViewById(R.id.tvKefuqq);
    ivQrcode = findViewById(R.id.ivQrcode);

    String username = UserUtil.getUsername();
    tvUsername.setText("ID:" + username);
    tvAppname.setText(PublicUtil.getAppName() + "  V" + PublicUtil.getAppInfo().versionName);

    LoginData loginData = CacheUtil.getLoginData();
    if (loginData != null) {
      // The QR code is 150 dp square converted to pixels, e.g. 300 pixels at a density of 2.
      // Drawing it from the cache shows it before the fresh login returns.
      int width = QMUIDisplayHelper.dp2px(this, 150);
      ivQrcode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(loginData.getAppUrl(), width, width));
    }

    String password = UserUtil.getPassword();
    // The network login runs off the main thread and reports only through events, so no view is
    // touched from the worker.
    ThreadUtil.runOnMulti(() -> {
      DataResponse<LoginData> dataResponse = HttpManager.login(username, password);
      if (dataResponse.isOk()) {
        // The fresh login data is cached with the password before the success event is posted, so
        // later CacheUtil.getLoginData reads return it.
        CacheUtil.setLoginData(dataResponse.getData(), password);

        postEvent(new MessageLoginSuccess(dataResponse.getData()));
      } else {
        postEvent(new MessageLoginFail(dataResponse.getMessage()));
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * ThreadMode.MAIN delivers on the main thread, which these view updates need because the event
   * comes from the worker thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginSuccess(MessageLoginSuccess data) {
    VipInfoData vipinfo = data.loginData.getVipinfo();
    String vip = vipinfo.getVipname();
    // The end time is added only for a VIP with a non-empty end time. Each service flag then adds
    // its own bracketed tag, so a VIP with both services shows the name, the end time and two
    // tags.
    if (vipinfo.getVip() && !TextUtils.isEmpty(vipinfo.getEndtime())) {
      vip += "    有效期：" + vipinfo.getEndtime();
    }

    if (vipinfo.isCanRecoverImage()) {
      vip += "[图片恢复服务]";
    }
    if (vipinfo.isCanRecoverVideo()) {
      vip += "[视频恢复服务]";
    }

    tvVipname.setText(vip);
    tvKefuqq.setText("QQ客服: " + data.loginData.getKefuqq());

    if (data.loginData != null) {
      int width = QMUIDisplayHelper.dp2px(this, 150);
      ivQrcode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(data.loginData.getAppUrl(), width, width));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginFailed(MessageLoginFail data) {
    // On failure the server message is shown, and the VIP name falls back to the cached login data
    // if there is any.
    ToastUtil.showToast(data.msg);
    LoginData loginData = CacheUtil.getLoginData();
    if (loginData != null) {
      tvVipname.setText(loginData.getVipinfo().getVipname());
    }
  }

  /**
   * Carries the failure message from the worker thread to onLoginFailed.
   */
  public class MessageLoginFail {
    public final String msg;

    public MessageLoginFail(String msg) {
      this.msg = msg;
    }
  }

  /**
   * Carries the fresh login data from the worker thread to onLoginSuccess.
   */
  public class MessageLoginSuccess {
    public final LoginData loginData;

    public MessageLoginSuccess(LoginData loginData) {
      this.loginData = loginData;
    }
  }
}
