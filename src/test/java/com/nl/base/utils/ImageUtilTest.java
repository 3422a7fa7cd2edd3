/*
 * Checks three ImageUtil helpers in turn: the subsampling factor picked for a decode, scaling a
 * bitmap to a target width with the height following the aspect ratio, and writing a Base64 PNG
 * string to a file.
 */
package com.nl.base.utils;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.nl.localservice.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageUtilTest extends AppTestBase {

	@Test
	public void samplesScalesAndSavesBase64Picture() {
		BitmapFactory.Options big = new BitmapFactory.Options();
		big.outWidth = 1000;
		big.outHeight = 2000;
		// The 1000×2000 bounds are about 2.1 times the requested width and 2.5 times the requested
		// height, and the expected factor is 2; asking for exactly the image's size gives 1,
		// meaning no subsampling.
		assertEquals(2, ImageUtil.calculateInSampleSize(big, 480, 800));
		assertEquals(1, ImageUtil.calculateInSampleSize(big, 1000, 2000));

		// The height argument is 0 and the expected result is 100×50, so the 200×100 source's 2:1
		// ratio is kept when the width is halved.
		Bitmap scaled = ImageUtil.convBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 100, 0);
		assertEquals(100, scaled.getWidth());
		assertEquals(50, scaled.getHeight());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		String file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png").getPath();
		// The PNG is encoded to Base64 and handed over as a string; success must return true and
		// leave a file that decodes back to width 4.
		assertTrue(ImageUtil.stringToBitmap(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT), file));
		assertEquals(4, BitmapFactory.decodeFile(file).getWidth());
		// A null string must return false.
		assertFalse(ImageUtil.stringToBitmap(null, file));
	}
}
