package com.pribevel.wechatrestore.core.services.backupfilefinder;

import java.io.File;
import java.util.List;

/** 手机备份软件做的微信备份 */
public interface IBackupFinder {
    /** SD 卡上的备份文件 */
    List<File> findBackupFiles();

    /** 解开备份文件, 返回解开后的目录; 文件不能用时抛出异常, 信息可直接给用户看 */
    File processBackupFile(String path) throws Exception;
}
