package com.pribevel.wechatrestore.core.services.commonfinder;

import com.pribevel.wechatrestore.utils.EnvironmentUtil;

import java.io.File;

public class WeixinVideoFinder extends VideoFinder {

    public WeixinVideoFinder(String listName) {
        super(listName);
    }

    @Override
    public void startFind() {
        rootDirs.clear();
        File wxrootDir = new File(EnvironmentUtil.getSDPath() + "/tencent/MicroMsg/");
        startFind(wxrootDir.getAbsolutePath());
    }
}
