/*
 * Lists recoverable documents found by a file finder, lets the user select them, and copies the
 * selected ones into the recovery directory. initView picks the finder, whose listener callbacks
 * append batches to the adapter and update the title count; the progress dialog stays up until
 * onFindComplete. Copying runs on a worker thread and reports back through an EventBus event
 * handled on the main thread. For this reason the activity registers with EventBus in initView and
 * unregisters in onDestroy, where the finder is also destroyed. Recovery is allowed only during
 * free time or when CacheUtil permits it; otherwise the user is sent to buy the file-recovery
 * product.
 */
package com.pribevel.wechatrestore.ui.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribevel.wechatrestore.core.services.PathUtil;
import com.pribevel.wechatrestore.core.services.commonfinder.DocumentFinder;
import com.pribevel.wechatrestore.core.services.commonfinder.ExtFile;
import com.pribevel.wechatrestore.core.services.commonfinder.FileFinder;
import com.pribevel.wechatrestore.core.services.commonfinder.WeixinDocumentFinder;
import com.pribevel.wechatrestore.http.ProductTypeEnum;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.WxRApplication;
import com.pribevel.wechatrestore.ui.adapters.DocumentListAdapter;
import com.pribevel.wechatrestore.ui.modules.GlideApp;
import com.pribevel.wechatrestore.utils.CacheUtil;
import com.pribevel.wechatrestore.utils.FileUtil;
import com.pribevel.wechatrestore.utils.NavigateUtil;
import com.pribevel.wechatrestore.utils.ThreadUtil;
import com.xsl.unqlite.UnqliteArray;

import java.io.File;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentListActivity extends BaseActivity implements FileFinder.FileFindListener, DocumentListAdapter.DocumentSelectChangedListener
{
	public final static String EXTRA_SCAN_ALL="EXTRA_SCAN_ALL";
    private DocumentListAdapter adapter;
    private TextView tvbtnSelectAll,tvbtnRecover,tvSelectCount,tvbtnRecoveredImage;
    private RecyclerView rvImageList;
	private DocumentFinder documentFinder;
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_documentlist;
    }
    
    @Override
    protected void initView()
    {
        super.initView();
		EventBus.getDefault().register(this);
        setToolbarTitle("全部文档").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
		
		tvbtnSelectAll=findViewById(R.id.tvbtnSelectAll);
		tvbtnRecover=findViewById(R.id.tvbtnRecover);
		tvSelectCount=findViewById(R.id.tvSelectCount);
		tvbtnRecoveredImage=findViewById(R.id.tvbtnRecoveredImage);
        rvImageList = findViewById(R.id.rvImagelist);
        rvImageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DocumentListAdapter(false);
		adapter.setDocumentSelectChangedListener(this);
        rvImageList.setAdapter(adapter);
        // Requests paused by the fling listener below are resumed only here, when scrolling
        // settles to idle.
        rvImageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    GlideApp.with(WxRApplication.getContext()).resumeRequests();
                }
            }
        });
        rvImageList.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Only vertical flings faster than 3000 pause Glide, and returning false leaves
                // the fling itself to the RecyclerView.
                if (Math.abs(velocityY) > 3000){
                    GlideApp.with(WxRApplication.getContext()).pauseAllRequests();
                }
                return false;
            }
        });
		showPgDialog("加载文档","正在加载文档，请稍候...");
		// To scan all documents, the extra must equal EXTRA_SCAN_ALL itself, ignoring case. Any
		// other value, or no extras at all, falls back to the WeChat-only finder, and each finder
		// gets its own name string.
		if (getIntent()!=null && getIntent().getExtras()!=null){
			String extra = getIntent().getExtras().getString(EXTRA_SCAN_ALL);
			if(EXTRA_SCAN_ALL.equalsIgnoreCase(extra)){
				documentFinder = new DocumentFinder("alldocumentlist");
			}else{
				documentFinder = new WeixinDocumentFinder("wxdocumentlist");
			}
		}else{
			documentFinder = new WeixinDocumentFinder("wxdocumentlist");
		}
        documentFinder.setFileFindListener(this);
        documentFinder.startFind();
		
		tvbtnSelectAll.setOnClickListener(v->onSelectAllClick(v));
		tvbtnRecover.setOnClickListener(v->onRecoverClick(v));
		tvbtnRecoveredImage.setOnClickListener(v-> NavigateUtil.goRecoveredDocumentActivity(this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
	    EventBus.getDefault().unregister(this);
	    documentFinder.destroy();
    }

    @Override
    public void onFileFind(File file, int totalCount, UnqliteArray list)
    {
        // Each batch is appended, and the title shows the finder's running total rather than the
        // adapter's size.
        adapter.addFiles(list);
        setToolbarTitle("全部文档(" + totalCount + "个)");
    }

    @Override
    public void onFindComplete(UnqliteArray files)
    {
        adapter.addFiles(files);
	    dismissPgDialog();
    }

	@Override
	public void onDocumentSelectChanged(boolean isSelected, int index,ExtFile document,int selectCount){
		tvSelectCount.setText("已选择" + selectCount + "个");
	}
	
	public void onSelectAllClick(View v){
		// The button's own label serves as the toggle state, and each tap flips both the adapter
		// selection and the label.
		if( tvbtnSelectAll.getText().equals("全选") ){
			adapter.selectAll();
			tvbtnSelectAll.setText("全不选");
		}else{
			adapter.cancelSelectAll();
			tvbtnSelectAll.setText("全选");
		}
	}
	
	//恢复完成
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDocumentRecoverComplete( MessageRecoverDocumentComplete data){
		dismissPgDialog();
		showToast("恢复成功");
		adapter.cancelSelectAll();
	}
	
	public void onRecoverClick(View v)
	{
		if (adapter.getSelectedFiles().size()==0){
			showToast("请选择要恢复的文档。");
			return;
		}
		if( CacheUtil.isFreeTime() || CacheUtil.canRecoverFile() ){
			showPgDialog("恢复文档","正在恢复文档，请稍候...");
			// The worker reads the adapter's selection itself and gives each file a non-clashing
			// target name before copying. The completion event is posted only after the last copy.
			ThreadUtil.runOnMulti(()->{
				Collection<File> selectedFiles = adapter.getSelectedFiles();
				for( final File f: selectedFiles ){
					String recoveredFilePath = getRecoveredFilePath(f.getAbsolutePath());
					FileUtil.copyFile(f.getAbsolutePath(),recoveredFilePath);
				}
				postEvent(new MessageRecoverDocumentComplete());
			});
		}else{
		    goBuyProductActivity(ProductTypeEnum.TYPE_FILE_RECOVER,false);
		}
	}
	
    /**
     * Builds a path in the recovery directory that does not exist yet by adding a counter before
     * the last extension. For example, if report.pdf exists it tries report1.pdf, then
     * report2.pdf. A name with no dot such as README becomes README1, and .nomedia, whose dot is
     * at index 0, becomes 1.nomedia.
     */
    public String getRecoveredFilePath(String filePath){
        String fileNameWithoutExtention;
        String fileName = new File(filePath).getName();
        fileNameWithoutExtention = fileName;
        String ext = "";
        int eindex = fileName.lastIndexOf(".");
        if (eindex != -1){
            fileNameWithoutExtention = fileName.substring(0,eindex);
            ext = fileName.substring(eindex);
        }
        int index = 1;
        String newfileName = fileName;
        String newfilePath = PathUtil.getFileRecoverDir() + File.separator + newfileName;
        while(new File(newfilePath).exists() && index < Integer.MAX_VALUE){
            newfileName = fileNameWithoutExtention + index + ext;
            newfilePath = PathUtil.getFileRecoverDir() + File.separator + newfileName;
            index++;
        }
        return newfilePath;
    }
	
	/**
	 * Event type posted when copying finishes; onDocumentRecoverComplete receives it on the main
	 * thread.
	 */
	public class MessageRecoverDocumentComplete{}
}
