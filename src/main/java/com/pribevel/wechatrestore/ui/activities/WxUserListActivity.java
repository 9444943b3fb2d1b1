/*
 * Lists the WeChat accounts held in AppData as nickname plus processed username. Tapping a row
 * makes that account current and opens RecoverMainActivity. initView finishes at once when no
 * WeChat data is loaded.
 */
package com.pribevel.wechatrestore.ui.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pribevel.wechatrestore.core.beans.UserData;
import com.pribevel.wechatrestore.core.services.TextProcessor;
import com.pribevel.wechatrestore.core.services.VipTextProcessor;
import com.pribevel.wechatrestore.ui.AppData;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;

public class WxUserListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lvUsers;
    private ArrayAdapter<String> adapter;
    TextProcessor textProcessor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wxuser_list;
    }

    @Override
    protected void initView() {
       // Checked before super.initView, so the screen closes without building its views when
       // AppData holds no data.
       if (AppData.getWxData()==null){
           finish();
           return;
       }
        super.initView();

        setToolbarTitle("选择帐号")
                .setToolbarLeftIcon(R.drawable.ic_arrow_back_white);

        textProcessor= new VipTextProcessor();
        lvUsers = findViewById(R.id.lvBackupFiles);
        // Each row inflates lv_backup_file and puts its string into tvBackupFileTitle.
        adapter = new ArrayAdapter<>(this, R.layout.lv_backup_file, R.id.tvBackupFileTitle);
        lvUsers.setAdapter(adapter);
        lvUsers.setOnItemClickListener(this);
        loadUsers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadUsers() {
        if (AppData.getWxData()!=null&&AppData.getWxData().getUserdatas().size()>0){
            for (UserData userData : AppData.getWxData().getUserdatas()) {
                // The username passes through VipTextProcessor before display, so nickname Tom
                // shows as Tom(微信号：…) followed by the processed username.
                String user=String.format("%s(微信号：%s)",userData.getNickname(),textProcessor.processUsername(userData.getUsername()));
                adapter.add(user);
            }
        }else {
            // With no accounts, a single placeholder row is shown instead.
            adapter.addAll("没有检测到微信帐号");
        }
        adapter.notifyDataSetChanged();
    }




    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are added in getUserdatas order, so position indexes the same list. With an empty
        // list, the placeholder at position 0 fails this check and shows the toast instead of
        // choosing an account.
        if (position>=0&&position<AppData.getWxData().getUserdatas().size()){
            AppData.setCurrentUserData(AppData.getWxData().getUserdatas().get(position));
            goActivity(RecoverMainActivity.class);
        }else {
            showToast("没有检测到微信帐号");
        }
    }
}
