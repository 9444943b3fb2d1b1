package com.selvator.zhaopianhuifu.ui.activity;

/** Base of the photo-recovery screens: the same layout and toolbar behaviour as the WeChat screens. */
public abstract class BaseActivity extends com.pribevel.wechatrestore.ui.BaseActivity {
}
