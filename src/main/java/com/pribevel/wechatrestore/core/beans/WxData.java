package com.pribevel.wechatrestore.core.beans;

import android.content.Context;

import com.pribevel.wechatrestore.core.services.XmlUtil;
import com.pribevel.wechatrestore.core.xml.XElement;
import com.pribevel.wechatrestore.utils.ListUtil;
import com.pribevel.wechatrestore.utils.SqlCipherDb;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 解开的微信备份: 每个 MicroMsg/&lt;md5("mm"+uin)&gt;/EnMicroMsg.db 是一个帐号,
 * 密钥是 md5(IMEI + uin) 的前 7 位, IMEI 取自 MicroMsg/CompatibleInfo.cfg (key 258).
 */
public class WxData {
    private static final String DEFAULT_IMEI = "1234567890ABCDEF";
    private final List<UserData> userdatas = new ArrayList<>();

    /** 有数据库但一个都打不开时抛出异常, 信息可直接给用户看 */
    public WxData(Context context, String unpackedDir) throws Exception {
        List<File> dbFiles = new ArrayList<>();
        findDatabases(new File(unpackedDir), dbFiles);
        dbFiles.sort(null);
        String error = null;
        for (File dbFile : dbFiles) {
            File userDir = dbFile.getParentFile();
            File microMsgDir = userDir.getParentFile();
            String imei = readImei(new File(microMsgDir, "CompatibleInfo.cfg"));
            String uin = ListUtil.find(readUins(new File(microMsgDir.getParentFile(), "shared_prefs")),
                    u -> md5("mm" + u).equals(userDir.getName()));
            if (uin == null) {
                error = "没有找到微信帐号 " + userDir.getName() + " 的 uin";
                continue;
            }
            SqlCipherDb db = null;
            try {
                db = new SqlCipherDb(dbFile.getAbsolutePath(), md5(imei + uin).substring(0, 7));
                userdatas.add(new UserData(db, userDir.getName()));
            } catch (Exception e) {
                e.printStackTrace();
                if (db != null) {
                    db.close();
                }
                error = "无法打开微信数据库(密钥错误或文件损坏): " + e.getMessage();
            }
        }
        if (userdatas.isEmpty() && error != null) {
            throw new Exception(error);
        }
    }

    public List<UserData> getUserdatas() {
        return userdatas;
    }

    private static void findDatabases(File dir, List<File> dbFiles) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                findDatabases(f, dbFiles);
            } else if (f.getName().equals("EnMicroMsg.db") && f.getParentFile().getName().matches("[0-9a-f]{32}")
                    && f.getParentFile().getParentFile().getName().equals("MicroMsg")) {
                dbFiles.add(f);
            }
        }
    }

    private static String readImei(File cfgFile) {
        if (!cfgFile.exists()) {
            return DEFAULT_IMEI;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(cfgFile))) {
            Object imei = ((Map<?, ?>) in.readObject()).get(258);
            if (imei != null && imei.toString().length() > 0) {
                return imei.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_IMEI;
    }

    /** _auth_uin (auth_info_key_prefs.xml) 与 default_uin (system_config_prefs.xml) */
    private static List<String> readUins(File prefsDir) {
        List<String> uins = new ArrayList<>();
        String[][] prefs = {{"auth_info_key_prefs.xml", "_auth_uin"}, {"system_config_prefs.xml", "default_uin"}};
        for (String[] pref : prefs) {
            File file = new File(prefsDir, pref[0]);
            if (!file.exists()) {
                continue;
            }
            try {
                XElement element = XmlUtil.readXml2XElement(file, "utf-8").findChildByElementName("int", "name", pref[1]);
                if (element != null) {
                    uins.add(element.getOrDefaultAttribute("value", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uins;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
