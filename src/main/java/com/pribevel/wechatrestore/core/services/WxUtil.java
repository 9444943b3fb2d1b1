/*
 * Builds paths under the external-storage tencent/MicroMsg folder, layering a per-user folder and
 * then a media subfolder on top of getWxCacheDir. Most methods only join strings and never check
 * that the path exists. getVoice2Path and findVoiceFile instead list directories to locate an
 * existing voice file.
 */
package com.pribevel.wechatrestore.core.services;

import com.pribevel.wechatrestore.utils.EnvironmentUtil;

import java.io.File;

/** 微信目录相关工具 */
public class WxUtil {
	public static String getWxCacheDir() {
		return EnvironmentUtil.getSDPath() + File.separator + "tencent/MicroMsg";
	}

	public static String getWxUserCacheDir(String userDirname) {
		return getWxCacheDir() + File.separator + userDirname;
	}

	public static String getWxDownloadDir() {
		return getWxCacheDir() + File.separator + "Download";
	}

	public static String getImgDir(String userDirname) {
		return getWxUserCacheDir(userDirname) + File.separator + "image";
	}

	public static String getImg2Dir(String userDirname) {
		return getWxUserCacheDir(userDirname) + File.separator + "image2";
	}

	public static String getEmojiDir(String userDirname) {
		return getWxUserCacheDir(userDirname) + File.separator + "emoji";
	}

	public static String getVideoDir(String userDirname) {
		return getWxUserCacheDir(userDirname) + File.separator + "video";
	}


	public static String getVoice2Dir(String userDirname) {
		return getWxUserCacheDir(userDirname) + File.separator + "voice2";
	}

	public static String getImg2Path(String userDirname, String filename) {
		// the subdirectories come from the name without the thumbnail prefix, the file keeps it
		String name = filename;
		if (filename.startsWith("th_")) {
			name = filename.substring(3);
		}
		// The stripped name must have at least four characters, or substring throws; for example,
		// th_abcdef12 yields image2/ab/cd/th_abcdef12, with the folders taken from "abcdef12"
		// while the file keeps its prefix.
		String path1 = name.substring(0, 2);
		String path2 = name.substring(2, 4);
		return getImg2Dir(userDirname) +
				File.separator + path1 +
				File.separator + path2 +
				File.separator + filename;
	}

	public static String getVideoImagePath(String userDirname, String filename) {
		return getVideoDir(userDirname) + File.separator + filename + ".jpg";
	}

	public static String getVideoPath(String userDirname, String filename) {
		return getVideoDir(userDirname) + File.separator + filename + ".mp4";
	}

	public static String getVoice2Path(String userDirname, String filename) {
		File dir = new File(getVoice2Dir(userDirname));
		File voiceFile = findVoiceFile(dir, filename);
		// A voice file that is not found gives an empty string rather than null.
		return voiceFile == null ? "" : voiceFile.getAbsolutePath();
	}

	/**
	 * Searches depth first: the files of the current directory are checked before any
	 * subdirectory. The first .amr file whose name merely contains filename wins, so a short
	 * filename can match a longer name.
	 */
	public static File findVoiceFile(File parentDir, String filename) {
		// listFiles returns null when the path is not a readable directory; it is called again for
		// each loop below, so the directory is listed up to three times.
		if (parentDir.listFiles() == null) {
			return null;
		}
		for (File f : parentDir.listFiles()) {
			if (f.isFile() && f.getName().endsWith(".amr") && f.getName().contains(filename)) {
				return f;
			}
		}
		for (File f : parentDir.listFiles()) {
			if (f.isDirectory()) {
				File found = findVoiceFile(f, filename);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
