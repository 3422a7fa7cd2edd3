/*
 * Exercises FileUtils on real files under the app's cache directory and on assets read from a zip.
 * The first half builds a directory with a nested subdirectory, copies bytes into a file and from
 * one file to another, reads them back, looks a file up by name and deletes the whole tree. The
 * second half writes a zip holding one entry under assets/ and gives it to a new AssetManager.
 * FileUtils reaches those assets through a ContextWrapper whose getResources returns them. Each
 * read comes after the copy it checks, and the existence checks come after the delete.
 */
package com.nl.base.utils;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.nl.localservice.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtilsTest extends AppTestBase {

	@Test
	public void copiesFindsNamesDeletesAndReadsAssets() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File dir = new File(app.getCacheDir(), "d");
		File sub = new File(dir, "sub");
		sub.mkdirs();
		File a = new File(dir, "a.txt");
		File b = new File(sub, "b.txt");
		FileUtils.copyFile(new ByteArrayInputStream("你好".getBytes("UTF-8")), a);
		FileUtils.copyFile(new FileInputStream(a), b);
		assertEquals("你好", FileUtils.readFile(b.getPath()));
		String longText = new String(new char[400]).replace("\0", "南宁"); // 2400 bytes in UTF-8
		// Writing the longer text onto the existing a.txt must leave exactly that text, so the
		// next read also shows the earlier short content was replaced, not kept or appended to.
		FileUtils.copyFile(new ByteArrayInputStream(longText.getBytes("UTF-8")), a);
		assertEquals(longText, FileUtils.readFile(a.getPath()));
		// The lookup finds b.txt in the directory that holds it, but searching the parent returns
		// null, so it does not descend into subdirectories.
		assertEquals(b, FileUtils.getFiles(sub.getPath(), "b.txt"));
		assertNull(FileUtils.getFiles(dir.getPath(), "b.txt"));
		// The expected name keeps the leading slash: "/b.txt", not "b.txt".
		assertEquals("/b.txt", FileUtils.getFileName(b.getPath()));
		FileUtils.deleteDirectory(dir.getPath());
		// Both files must be gone, including the one inside the nested directory.
		assertFalse(a.exists() || b.exists());

		// an APK holding the asset "emoji", read through the context's assets
		File apk = new File(app.getCacheDir(), "assets.apk");
		// Try-with-resources closes the zip, which writes its central directory before
		// AssetManager opens the file.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/emoji"));
			zip.write("[微笑]\n[大笑]\n".getBytes("UTF-8"));
		}
		AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		// Null display metrics and configuration are enough here, since only assets are read
		// through these resources.
		Resources res = new Resources(assets, null, null);
		Context context = new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return res;
			}
		};
		// The three readers differ on line breaks: getEmojiFile returns one element per line,
		// getFromAssets joins the lines with nothing between them, and readAsset keeps the text
		// byte for byte, trailing newline included.
		assertEquals(Arrays.asList("[微笑]", "[大笑]"), FileUtils.getEmojiFile(context));
		assertEquals("[微笑][大笑]", FileUtils.getFromAssets(context, "emoji"));
		assertEquals("[微笑]\n[大笑]\n", FileUtils.readAsset("emoji", context));
	}
}
