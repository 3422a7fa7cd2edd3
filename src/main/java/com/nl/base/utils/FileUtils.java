/*
 * Static and instance helpers for files, streams and assets. They cover recursive deletion, the
 * external storage path, reading streams, files and assets into bytes, strings or lines, copying a
 * stream to a file, creating directories and finding a file by name in one directory. The four
 * text readers catch their errors and return "" or, for getEmojiFile, null. readInputStream and
 * copyFile pass errors on and close the stream they are given.
 */
package com.nl.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class FileUtils {

	/**
	 * 根据Data路径删除所有文件 使用了递归
	 * 
	 * @param path
	 */
	public static void deleteDirectory(String path) {
		File file = new File(path);
		// 如果仔重路径下是文件,则删除即可
		if (file.exists() && file.isFile()) {
			file.delete();
		}
		// 如果指定路径下是文件夹,则需进一步递归
		File[] childFile = file.listFiles();
		// 如果是空文件夹,则删除后返回
		if (childFile == null || childFile.length <= 0) {
			file.delete();
			return;
		}
		// 遍历删除所有文件夹,逐层删除子文件
		for (int i = 0; i < childFile.length; i++) {
			if (childFile[i].isFile()) {
				deleteFile(childFile[i].getAbsolutePath());
			} else {
				deleteDirectory(childFile[i].getAbsolutePath());
			}
		}
		// The directory is deleted last because File.delete fails on a directory that still has
		// entries.
		file.delete();
	}

	/**
	 * 根据路径删除指定的文件
	 * 
	 * @param path
	 *            要删除的文件路径
	 */
	private static void deleteFile(String path) {
		File file = new File(path);
		if (file.isFile() && file.exists()) {
			file.delete();
		}
	}

	/**
	 * 返回SD卡路径
	 * 
	 * @return
	 */
	public static String getSDPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		// Used as a fallback when external storage is not mounted.
		String path = "/sdcard";
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory().getPath();// 获取跟目录
		}
		return path;
	}

	/**
	 * 根据文件绝对路径获取文件名
	 * 
	 * @param filePath
	 *            文件的绝对路径
	 * @return
	 */
	public static String getFileName(String filePath) {
		String fileName = "";
		if (filePath == null || "".equals(filePath.trim())) {
			return fileName;
		}
		// Keeps the leading slash: "/a/b.txt" gives "/b.txt". With no '/', lastIndexOf gives -1
		// and substring throws.
		fileName = filePath.substring(filePath.lastIndexOf("/"));
		return fileName;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param file
	 * @return
	 */
	public static boolean isFileExit(File file) {
		return file.exists();
	}

	public Bitmap getBitmapFromBytes(byte[] imgBytes, BitmapFactory.Options opts) {
		// Null bytes give null; null options decode with defaults.
		if (imgBytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(imgBytes, 0,
						imgBytes.length, opts);
			} else {
				return BitmapFactory.decodeByteArray(imgBytes, 0,
						imgBytes.length);
			}
		return null;
	}

	/**
	 * 读入数据流
	 * 
	 * @param inStream
	 * @return
	 * @throws IOException
	 */
	public byte[] readInputStream(InputStream inStream) throws IOException {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		// Copies in 1024-byte chunks until read returns -1; the input stream is closed afterwards.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inStream.close();
		return data;
	}

	/**
	 * 拷贝文件
	 * 
	 * @param in
	 * @param dst
	 * @throws IOException
	 */
	public static void copyFile(InputStream in, File dst) throws IOException {
		BufferedOutputStream outStream = null;
		try {
			outStream = new BufferedOutputStream(
					new FileOutputStream(dst));
			int readBytes = 0;
			byte[] buffer = new byte[5 * 1024];
			while ((readBytes = in.read(buffer)) != -1) {
				outStream.write(buffer, 0, readBytes);

			}
			outStream.flush();
		} finally {
			// Both streams are closed even when the copy fails; an existing dst is overwritten.
			if (in != null)
				in.close();
			if (null != outStream)
				outStream.close();
		}
	}

	/**
	 * 新建目录
	 * 
	 * @param folderPath
	 *            目录
	 * @return 返回目录创建后的路径
	 */
	public static String createDirectory(String folderPath) {
		String path = folderPath;
		File dirFile = new File(path);
		// An existing directory is returned as passed, with no separator added.
		if (dirFile.exists()) {
			Log.e("File create", "创建目录" + path + "失败，目标目录已存在！");
		} else {
			if (!path.endsWith(File.separator)) {
				// For example, "/a/b" becomes "/a/b/"; this path is returned even when mkdirs
				// fails.
				path = path + File.separator;
			}
			// 创建目录
			if (dirFile.mkdirs()) {
				Log.e("File create", "创建目录" + path + "成功！");
			} else {
				Log.e("File create", "创建目录" + path + "失败！");
			}
		}
		return path;
	}

	/**
	 * 简介:读取assets文件内容
	 * 
	 * @param jsonFile
	 *            文件名称
	 * @param context
	 * @return
	 */
	public static String readAsset(String jsonFile, Context context) {
		String result = "";
		try {
			InputStream is = context.getResources().getAssets().open(jsonFile);

			// available() sets the buffer size and one read fills it; the bytes are decoded as
			// UTF-8.
			int lenght = is.available();
			byte[] buffer = new byte[lenght];
			is.read(buffer);
			is.close();
			result = EncodingUtils.getString(buffer, "UTF-8");

		} catch (Exception e) {
			// On any error the method returns "".
			Log.e("", "error:" + e.getMessage());
		}
		return result;
	}

	/**
	 * 简介:读取本地文件内容
	 * 
	 * @param path
	 *            文件路径
	 * @return
	 */
	public static String readFile(String path) {
		String result = "";
		try {
			File file = new File(path);
			if (file.exists() && file.isDirectory()) {

			}
			FileInputStream fis = new FileInputStream(file);

			// 创建临时字节
			byte[] buffer = new byte[1024];
			// all bytes first, decoded once: a character may span two reads
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int len;
			while ((len = fis.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				buffer = new byte[1024];
			}
			fis.close();

			// Decodes with the platform default charset.
			result = out.toString();

		} catch (Exception e) {
		}
		return result;
	}

	public static String getFromAssets(Context context, String fileName) {
		String result = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(context
					.getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			// readLine drops line endings, so "a\nb" becomes "ab"; the reader uses the default
			// charset.
			while ((line = bufReader.readLine()) != null)
				result += line;
			bufReader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 在目录中查找指定名称的文件
	 * 
	 * @param strPath
	 * @param fileName
	 * @return
	 */
	public static File getFiles(String strPath, String fileName) {
		File file = null;
		File dir = new File(strPath);
		File[] files = dir.listFiles();
		// Null when strPath is not a readable directory.
		if (files == null)
			return file;
		if (fileName == null || "".equals(fileName))
			return file;
		for (int i = 0; i < files.length; i++) {
			file = files[i];
			String name = file.getName();
			// Exact, case-sensitive name match against direct children only; no match returns
			// null.
			if (fileName.equals(name))
				return file;
		}
		return null;
	}

	public static List<String> getEmojiFile(Context context) {  
	    try {  
	        List<String> list = new ArrayList<String>();  
	        // Reads the asset named "emoji" as UTF-8, with one list entry per line.
	        InputStream in = context.getResources().getAssets().open("emoji");  
	        BufferedReader br=new BufferedReader(new InputStreamReader(in, "UTF-8"));  
	        String line = null;  
	        while((line=br.readLine())!=null){  
	             list.add(line);  
	        }  
	        br.close();
	        return list;  
	               
	    } catch (IOException e) {  
	       e.printStackTrace();  
	   }  
	   return null;  
	}
}
