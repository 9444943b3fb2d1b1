package com.pribevel.wechatrestore.ui;

import com.selvator.zhaopianhuifu.ui.ImageRecoverApplication;

/** The registered Application of the whole app. */
public class WxRApplication extends ImageRecoverApplication {
}
