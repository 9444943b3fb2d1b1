/*
 * Shows one contact's details. initView looks up the contact by the username extra in the current
 * user's data and loads its thumbnail. onResume then fills the name, ID and nickname text through
 * a VipTextProcessor, whose view permission is refreshed from CacheUtil on every resume. The
 * screen closes at once unless both the current user data and the WeChat data are already loaded
 * in AppData.
 */
package com.pribevel.wechatrestore.ui.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevel.wechatrestore.core.beans.tables.RContact;
import com.pribevel.wechatrestore.core.services.TextProcessor;
import com.pribevel.wechatrestore.core.services.VipTextProcessor;
import com.pribevel.wechatrestore.ui.AppData;
import com.pribevel.wechatrestore.ui.BaseActivity;
import com.pribevel.wechatrestore.ui.R;
import com.pribevel.wechatrestore.ui.fragments.BaseFragment;
import com.pribevel.wechatrestore.ui.modules.GlideApp;
import com.pribevel.wechatrestore.utils.CacheUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoActivity extends BaseActivity{
	private ImageView ivContactPic;
	private TextView tvContactName,tvContactPhone,tvContactWxId,tvContactNickName;
	private View vNoVipTip;
	private String username;
	private List<BaseFragment> fragments = new ArrayList<>();
	TextProcessor textProcessor;
	private RContact rContact;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_contact_info;
	}
	
	@Override
	protected void initView() {
		// Both AppData values must already be loaded; otherwise the activity finishes before any
		// view is bound.
		if (AppData.getCurrentUserData()==null || AppData.getWxData()==null){
			finish();
			return;
		}
		setToolbarTitle("详细资料").setToolbarLeftIcon(R.drawable.ic_arrow_back_white);
		ivContactPic=findViewById(R.id.ivContactPic);
		tvContactName=findViewById(R.id.tvContactName);
		tvContactPhone=findViewById(R.id.tvContactPhone);
		tvContactWxId=findViewById(R.id.tvContactWxId);
		tvContactNickName=findViewById(R.id.tvContactNickName);
		vNoVipTip = findViewById(R.id.vNoVipTip);

		textProcessor = new VipTextProcessor();
		
		Intent intent=getIntent();
		if (intent!=null){
			username=intent.getStringExtra("username");
			// rContact stays null when no contact matches this username, which skips the thumbnail
			// here and hides the nickname line in onResume.
			rContact=AppData.getCurrentUserData().getrContact(username);
			if (rContact!=null){
				GlideApp.with(this).load(AppData.getCurrentUserData().getUserThumImgUrl(rContact.getUsername())).fitCenter().placeholder(R.drawable.afo).into(ivContactPic);
			}
		}
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		tvContactName.setText(AppData.getCurrentUserData().getContactName(username));
		// Permission is re-read on each resume rather than once in initView, so a change to
		// canViewChat made while away is reflected when the user returns.
		textProcessor.setCanViewText(CacheUtil.canViewChat());
		tvContactWxId.setText("微信号："+textProcessor.processUsername(username));
		// The nickname line appears only when the contact has both a remark and a nickname, and
		// either one empty hides it; INVISIBLE keeps its layout space.
		if (rContact!=null&& !TextUtils.isEmpty(rContact.getConRemark()) && !TextUtils.isEmpty(rContact.getNickname())){
			tvContactNickName.setVisibility(View.VISIBLE);
			tvContactNickName.setText("昵称："+textProcessor.processUsername(rContact.getNickname()));
		}else{
			tvContactNickName.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_zixun,menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	public void goPayActivity(View view){
		goBuyVipActivity(false);
	}
	
	public void goChatMessage(View view){
		goChatMessageActivity(username,false);
	}
}
