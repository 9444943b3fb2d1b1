package com.pribevel.wechatrestore.core.services;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
	@Override
	public int compare(File o1, File o2) {
		Long m2 = o2.lastModified();
		return m2.compareTo(o1.lastModified());
	}
}
