/*
 * Shows one file's name and type icon and offers two actions: opening it with an external app and
 * copying it into the recovery directory. Intent extras set the path and whether recovery is
 * permitted, and a file that came from the recovered list hides the recover button. Copying runs
 * on a database worker thread and ends with an EventBus event that the main thread turns into a
 * toast, so the activity registers with EventBus in initView and unregisters in onDestroy. Both
 * actions first check that the file still exists.
 */
package com.pribevel.wechatrestore.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.FileUtil;
import com.pribevel.wechatrestore.utils.NavigateUtil;
import com.pribevel.wechatrestore.utils.OpenFileUtil;
import com.pribevel.wechatrestore.utils.ThreadUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//查看文件
public class FileViewActivity extends BaseActivity
{
    public final static String ARG_CAN_RECOVER_FILE = "ARG_CAN_RECOVER_FILE";
	public final static String ARG_IS_FROM_RECOVERED="ARG_IS_FROM_RECOVERED";
	/**
	 * canRecoverFile gates the copy action, while isFromRecovered only hides the recover button.
	 */
	private boolean canRecoverFile,isFromRecovered;
    private ImageView vfileIcon;
    private TextView tvFileName, tvbtnViewFile, tvbtnRecoverFile,tvbtnOpenFileRecoverDir;
    private String filepath;
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_file_view;
    }
    
    @Override
    protected void initView()
    {
        super.initView();
        setToolbarTitle("查看文件").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
		EventBus.getDefault().register(this);
        vfileIcon = findViewById(R.id.vFileIcon);
        tvFileName = findViewById(R.id.tvFileName);
        tvbtnViewFile = findViewById(R.id.tvbtnViewFile);
        tvbtnRecoverFile = findViewById(R.id.tvbtnRecoverFile);
		
        Intent intent = getIntent();
        if (intent != null)
        {
            filepath = intent.getStringExtra("filepath");
            canRecoverFile = intent.getBooleanExtra(ARG_CAN_RECOVER_FILE,false);
            isFromRecovered = intent.getBooleanExtra(ARG_IS_FROM_RECOVERED,false);
			if (isFromRecovered){
                tvbtnRecoverFile.setVisibility(View.GONE);
            }
            File file = new File(filepath);
            tvFileName.setText(file.getName());
            int icon = FileUtil.getFileIconByExtension(FileUtil.getFileExtension(filepath));
            // When the extension maps to no known icon, a second lookup on the whole path is
            // tried.
            if (icon == R.drawable.ic_f_unknown)
            {
                icon = FileUtil.getFileIcon(filepath);
            }
            vfileIcon.setImageResource(icon);
        }

        tvbtnRecoverFile.setOnClickListener(v->{
                // Without recovery permission, the tap shows the VIP purchase prompt instead.
                if (canRecoverFile){
                    if (!new File(filepath).exists()){
                        showToast("无法恢复文件。文件不存在或者已被彻底删除。");
                        return;
                    }

                    showPgDialog("请稍候", "正在恢复文件，请稍候...");
                    ThreadUtil.runDbThread(()->{
                        String name = new File(filepath).getName();
                        // The copy gets a time stamp inserted before the last dot, so notes.txt
                        // becomes notes_ followed by a yyyyMMddHHmmssSSS stamp and then .txt. A
                        // name with no dot gets the stamp appended at the end.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        String time = sdf.format(new Date(System.currentTimeMillis()));
                        int i = name.lastIndexOf(".");
                        if (i == -1){
                            name = name + "_" + time;
                        }else{
                            name = name.substring(0,i) + "_" + time + name.substring(i);
                        }
                        String newpath = PathUtil.getFileRecoverDir() + File.separator + name;
                        FileUtil.copyFile(filepath,newpath);
                        postEvent(new MessageFileRecoverComplete(newpath));
                    });
                }else{
                    NavigateUtil.showBuyVipTip(this);
                }
                
            });
        tvbtnViewFile.setOnClickListener(v->{
                // Opening is allowed before a fixed cutoff in epoch seconds, or whenever chat
                // viewing or file recovery is permitted; otherwise the VIP prompt appears.
                if( System.currentTimeMillis() / 1000 < 1552524777 || CacheUtil.canViewChat() || CacheUtil.canRecoverFile() ){
                    if (!new File(filepath).exists()){
                        showToast("无法打开文件。文件不存在或者已被彻底删除。");
                        return;
                    }

                    Intent openFileIntent = OpenFileUtil.getOpenFileIntent(filepath);
                    // getAndSet(true) on the inherited redirecting flag lets through only a tap
                    // that finds it unset, and nothing in this class clears it again.
                    if (redirecting.getAndSet(true))
                    {
                        return;
                    }
                    // A null intent from OpenFileUtil ends in a toast instead of starting an
                    // activity.
                    if (openFileIntent == null)
                    {
                        showToast("无法打开文件");
                    }
                    else
                    {
                        startActivity(openFileIntent);
                    }
                }else{
                    NavigateUtil.showBuyVipTip(this);
                }
            });
		
		
    }
	@Override
	protected void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	//恢复文件完成
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFileRecoverComplete( MessageFileRecoverComplete data){
		dismissPgDialog();
		showToast("文件已恢复至："+data.newpath);
	}
	
	/**
	 * Carries the copied file's new path so the toast can show where it went.
	 */
	public class MessageFileRecoverComplete{
		public final String newpath;
		public MessageFileRecoverComplete(String newpath){
			this.newpath = newpath;
		}
	}
}
