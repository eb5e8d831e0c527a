/*
 * Resolves paths against the external storage root and creates, replaces or opens files there; it
 * also handles the public DCIM camera folder. Each path argument is appended to the root string
 * unchanged, so it needs its own leading separator: "/a/b.jpg" becomes the root followed by
 * /a/b.jpg. getInstance creates one static instance on first use and returns it from then on.
 */
package app.storage;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileStorage {
	
	public static FileStorage instance;
	
	/**
	 * 获取手机的相机图片存储路径
	 */
	public String getCameraDir() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera/";
	}

	/**
	 * 单例模式
	 */
	public static FileStorage getInstance() {
		if (instance == null) {
			instance = new FileStorage();
		}
		return instance;
	}
	
	/**
	 * 判断SD卡是否已挂载
	 */
	public boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 创建文件的目录
	 */
	public boolean createParentDirs(String path) {
		// Returns true when the file's parent directory already exists; otherwise returns what
		// mkdirs reports after creating it and any missing ancestors.
		String rootPath = getStorageRoot();
		File file = new File(rootPath + path);
		file = file.getParentFile();
		if(file.exists()) {
			return true;
		} else {				    
			try {
				return file.mkdirs();
			} catch(Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
	/**
	 * 创建文件
	 */
	public File createFile(String path) {
		String rootPath = getStorageRoot();
		File file = new File(rootPath + path);
		// An existing file is deleted first so the caller gets an empty one. A failure is printed
		// and gives null.
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}
	
	/**
	 * True when the camera folder already exists as a directory; otherwise the result of creating
	 * it and any missing parents.
	 */
	public boolean ensureCameraDir() {
		File file = new File(getCameraDir());
		if (file.exists() && file.isDirectory()) {
			return true;
		} else {
			return file.mkdirs();
		}
	}
	
	/**
	 * 读取文件
	 * @param path 带文件名的路径
	 * @return InputStream
	 */
	public InputStream openInputStream(String path) {
		// Gives null when the file is missing or cannot be opened; the caller owns the returned
		// stream and must close it.
		String rootPath = getStorageRoot();
		File file = new File(rootPath + path);
		if (!file.exists()) {
			return null;
		}
		try {
			return new FileInputStream(file);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取存储根目录
	 */
	public String getStorageRoot() {
		return Environment.getExternalStorageDirectory().toString();
	}
}
