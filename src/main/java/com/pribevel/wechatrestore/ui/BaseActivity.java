package com.pribevel.wechatrestore.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.pribevel.wechatrestore.http.ProductTypeEnum;
import com.pribevel.wechatrestore.utils.NavigateUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

/** Base of the app's screens: the layout, the action bar as toolbar, navigation, dialogs and UI messages. */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Reset to false on every resume; subclasses can set it to stop a second navigation from
     * starting.
     */
    protected final AtomicBoolean redirecting = new AtomicBoolean(false);
    private ProgressDialog pgDialog;
    /**
     * Bound to the main looper, so messages posted from worker threads reach processUIMessage on
     * the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            processUIMessage(msg);
        }
    };

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, so subclasses can find their views there.
        setContentView(getLayoutId());
        initView();
    }

    protected void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        redirecting.set(false);
    }

    @Override
    protected void onDestroy() {
        // Dismiss the dialog while the window still exists, and drop pending messages so none is
        // handled after destroy.
        dismissPgDialog();
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public BaseActivity setToolbarTitle(String title) {
        setTitle(title);
        return this;
    }

    public BaseActivity setToolbarLeftIcon(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(resId);
        }
        return this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void goActivity(Class<? extends Activity> cls) {
        goActivity(cls, null, false);
    }

    public void goActivity(Class<? extends Activity> cls, Bundle bundle, boolean finishSelf) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Finishing after startActivity leaves the new screen on top and takes this one off the
        // back stack.
        finishIf(finishSelf);
    }

    public void goContactInfoActivity(String username, boolean finishSelf) {
        NavigateUtil.goContactInfoActivity(this, username);
        finishIf(finishSelf);
    }

    public void goChatMessageActivity(String username, boolean finishSelf) {
        NavigateUtil.goChatMessageActivity(this, username);
        finishIf(finishSelf);
    }

    public void goImageViewActivity(String filepath, boolean isRecoverd, boolean finishSelf) {
        NavigateUtil.goImageViewActivity(this, filepath, isRecoverd);
        finishIf(finishSelf);
    }

    public void goBuyVipActivity(boolean finishSelf) {
        NavigateUtil.goBuyVipActivity(this);
        finishIf(finishSelf);
    }

    public void goBuyProductActivity(ProductTypeEnum type, boolean finishSelf) {
        NavigateUtil.goBuyProductActivity(this, type);
        finishIf(finishSelf);
    }

    private void finishIf(boolean finishSelf) {
        if (finishSelf) {
            finish();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showPgDialog(String title, String msg) {
        // Only one progress dialog at a time; a new one replaces the old one. It is indeterminate
        // and the user cannot cancel it.
        dismissPgDialog();
        pgDialog = ProgressDialog.show(this, title, msg, true, false);
    }

    public void dismissPgDialog() {
        if (pgDialog != null) {
            pgDialog.dismiss();
            pgDialog = null;
        }
    }

    /**
     * Can be called from any thread; the message is handled later on the main thread.
     */
    public void postUIMessage(int what, int arg1, int arg2, Object obj) {
        uiHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    protected void processUIMessage(Message msg) {
    }

    public void postEvent(Object o) {
        EventBus.getDefault().post(o);
    }
}
