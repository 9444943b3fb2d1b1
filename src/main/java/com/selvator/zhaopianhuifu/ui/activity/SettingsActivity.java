/*
 * Edits scan filter settings stored on the application object. The JPG and PNG check boxes write
 * their flags on every toggle, while the number in the edit box is only validated and stored when
 * the save menu item is pressed, which also returns RESULT_OK and closes the screen. Leaving
 * without saving therefore keeps format changes but drops the number. The customer-service QQ
 * number is fetched asynchronously and its row is shown only when the number is non-empty.
 */
package com.selvator.zhaopianhuifu.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvator.zhaopianhuifu.itf.Handler;
import com.selvator.zhaopianhuifu.itf.MessageContent;
import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;
import com.selvator.zhaopianhuifu.util.PublicUtil;
import com.liubin.ltjlhuds.R;

public class SettingsActivity extends BaseActivity {

    public static final int REQUEST_CODE = 1000;

    private Activity activity;

    private EditText et_number;
    private LinearLayout ll_qq;
    private TextView tv_qq;
    private CheckBox cb_jpg;
    private CheckBox cb_png;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        setToolbarTitle("设置").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
        initView2();
    }

    private void initView2() {
        et_number = findViewById(R.id.et_number);
        ll_qq = findViewById(R.id.ll_qq);
        tv_qq = findViewById(R.id.tv_qq);

        cb_jpg = findViewById(R.id.cb_jpg);
        cb_png = findViewById(R.id.cb_png);
        // Boxes start from the stored flags; the listeners below are attached afterwards, so this
        // initial setChecked does not write the flags back.
        cb_jpg.setChecked(ImageRecoverApplication.filterJpg());
        cb_png.setChecked(ImageRecoverApplication.filterPng());

        cb_jpg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ImageRecoverApplication.setFilterJpg(isChecked);
            }
        });
        cb_png.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ImageRecoverApplication.setFilterPng(isChecked);
            }
        });
        // The result is posted to the UI thread before any view is touched, and is dropped once
        // the activity is finishing; a failure is only logged with its error message.
        ImageRecoverApplication.getKefuQQ(new Handler<MessageContent<String>>() {
            @Override
            public void handle(final MessageContent<String> event) {
                if (event.isSuccess()) {
                    if (SettingsActivity.this.activity.isFinishing()){
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // TextUtils.isEmpty treats null and "" alike, so either one hides the
                            // row and clears the text; any other value is shown after the "客服QQ:"
                            // prefix.
                            if (TextUtils.isEmpty(event.message())) {
                                ll_qq.setVisibility(View.GONE);
                                tv_qq.setText("");
                            } else {
                                ll_qq.setVisibility(View.VISIBLE);
                                tv_qq.setText("客服QQ:" + event.message());
                            }
                        }
                    });
                } else {
                    Log.i("SettingsActivity", event.errorMsg());
                }
            }
        });
        // Shows the stored length filter as text; the watcher callbacks are empty, so edits are
        // read only when saving.
        et_number.setText("" + ImageRecoverApplication.filterLen());
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.menu_save) {
            // Save checks in order: the text must pass PublicUtil.isNumber, then at least one
            // format flag must be on; either failure shows a toast and keeps the screen open.
            String text = et_number.getText().toString();
            if (!PublicUtil.isNumber(text)) {
                Toast.makeText(getApplicationContext(), "请输入正确的数字", Toast.LENGTH_SHORT).show();
                return super.onOptionsItemSelected(item);
            }
            if (!ImageRecoverApplication.filterJpg() && !ImageRecoverApplication.filterPng()) {
                Toast.makeText(getApplicationContext(), "搜索格式至少选择一种", Toast.LENGTH_SHORT).show();
                return super.onOptionsItemSelected(item);
            }
            // Long.valueOf parses the validated text, and RESULT_OK is set before finish so the
            // caller sees the result when this screen closes.
            ImageRecoverApplication.setFilterLen(Long.valueOf(text));
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
