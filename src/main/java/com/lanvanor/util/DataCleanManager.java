/*
 * Deletes files and folder contents recursively, depth first.
 */
package com.lanvanor.util;

import java.io.File;

/**
 * 本地文件清理
 */
public class DataCleanManager {

	/**
	 * 删除文件，或删除文件夹中的全部内容；deleteThisPath 为 true 时连文件夹本身一起删除
	 */
	public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
		File file = new File(filePath);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File child : files) {
					deleteFolderFile(child.getAbsolutePath(), true);
				}
			}
		}
		// Children are always deleted with true, so only the top folder survives when
		// deleteThisPath is false; a plain file is deleted either way.
		if (deleteThisPath || !file.isDirectory()) {
			file.delete();
		}
	}
}
