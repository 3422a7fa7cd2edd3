/*
 * Bitmap helpers for stretching, downsampled decoding and writing Base64 data to a file. The
 * decoding methods make two passes: one with inJustDecodeBounds reads only the image size, then a
 * full decode uses an inSampleSize worked out from that size and the requested bounds.
 */
package com.nl.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片处理类
 * 
 */
public class ImageUtil {

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		// Example: a 1000-wide, 2000-high image with a 480x800 request gives a height ratio of
		// round(2.5)=3 and a width ratio of round(2.08)=2, and the smaller value, 2, is used.
		if (height > reqHeight || width > reqWidth) {

			int heightRatio = Math.round((float) height / (float) reqHeight);

			int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	/**
	 * 图片拉伸
	 * 
	 * @param img
	 *            图片
	 * @param w
	 *            目标宽
	 * @param h
	 *            目标高
	 */
	public static Bitmap convBitmap(Bitmap img, int w, int h) {
		int width = img.getWidth();
		int height = img.getHeight();
		float wf = 1, hf = 1;
		Matrix matrix = new Matrix();
		// A zero w keeps the width factor at 1.
		if (w != 0)
			wf = (float) (w * 1.0 / width);
		if (h != 0)
			hf = (float) (h * 1.0 / height);
		// A zero h copies the width factor to keep the aspect ratio: 200x100 with w=100 becomes
		// 100x50.
		if (h == 0)
			hf = wf;
		matrix.setScale(wf, hf);
		return Bitmap.createBitmap(img, 0, 0, width, height, matrix, false);
	}

	/**
	 * @param resource
	 * @param reqWidth
	 * @param reqHeight
	 * @return 压缩之后的bitmap宽高比同大小
	 */
	public static <T> Bitmap covertEquelBitmap(T resource,
			float reqWidth, float reqHeight) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		getBitmap(resource, options);
		final int width = options.outWidth;
		final int height = options.outHeight;
		int inSampleSize = 1;
		// Ratios use float division. For example, a 1000x800 image with a 500x400 request gives
		// (2+2)/2=2. When both are zero the factor stays 1, and BitmapFactory treats any result
		// below 1 as 1.
		if (reqHeight == 0) {
			if (reqWidth != 0) {
				inSampleSize = Math.round(width / reqWidth);
			}
		} else {
			if (reqWidth != 0) {
				inSampleSize = Math.round((height / reqHeight + width
						/ reqWidth) / 2);
			} else
				inSampleSize = Math.round(height / reqHeight);
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return getBitmap(resource, options);
	}

	/**
	 * Types other than FileDescriptor, InputStream and String give null.
	 */
	private static <T> Bitmap getBitmap(T resource, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		if (resource instanceof FileDescriptor) {
			bitmap = BitmapFactory.decodeFileDescriptor(
					(FileDescriptor) resource, null, options);
		} else if (resource instanceof InputStream) {
			bitmap = BitmapFactory.decodeStream((InputStream) resource, null,
					options);
		} else if (resource instanceof String) {
			bitmap = BitmapFactory.decodeFile((String) resource, options);
		}
		return bitmap;
	}

	/**
	 * 根据路径获得图片并压缩返回bitmap用于显示
	 * 
	 * @param filePath
	 * @return
	 */
	public static Bitmap getSmallBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// The bounds are 480 wide and 800 high.
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * 根据图片路径获取字节数组并压缩
	 * 
	 * @param imgurl
	 * @return
	 */
	public static byte[] getSmallByte(String imgurl) {
		Bitmap img = getSmallBitmap(imgurl);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Compresses to JPEG at quality 40.
		img.compress(Bitmap.CompressFormat.JPEG, 40, stream);
		return stream.toByteArray();
	}

	/**
	 * @param string
	 * @param file
	 * @return 转换并保存到本地
	 */
	public static boolean stringToBitmap(String string, String file) {
		// 将Base64字符串解码后写入文件
		if (string == null) {
			return false;
		}
		try {
			// Invalid Base64 throws IllegalArgumentException, which the catch turns into false.
			byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
			for (int i = 0; i < bitmapArray.length; ++i) {
				if (bitmapArray[i] < 0) {
					bitmapArray[i] += 256;
				}
			}
			// Creates or overwrites the target file.
			OutputStream out = new FileOutputStream(file);
			out.write(bitmapArray);
			out.flush();
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
