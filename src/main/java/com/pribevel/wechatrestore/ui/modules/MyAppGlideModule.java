package com.pribevel.wechatrestore.ui.modules;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
}
