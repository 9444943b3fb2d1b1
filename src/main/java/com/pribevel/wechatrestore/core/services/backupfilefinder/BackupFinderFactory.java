package com.pribevel.wechatrestore.core.services.backupfilefinder;

public class BackupFinderFactory {
    public static IBackupFinder getBackupFinder() {
        return new HuaweiBackupFinder();
    }
}
