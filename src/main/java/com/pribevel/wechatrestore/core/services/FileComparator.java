/*
 * Orders files newest first by comparing their last-modified times in reverse.
 */
package com.pribevel.wechatrestore.core.services;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
	@Override
	public int compare(File o1, File o2) {
		return Long.compare(o2.lastModified(), o1.lastModified());
	}
}
