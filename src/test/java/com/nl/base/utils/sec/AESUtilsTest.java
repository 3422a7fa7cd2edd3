/*
 * Round-trips a string holding non-ASCII text, digits, '=', '&' and '+' through AESUtils after a
 * key is set, then checks that decrypting with a different key of the same length yields null
 * instead of text. The key is set through a static call before use, and later calls follow the
 * last key set.
 */
package com.nl.base.utils.sec;

import static org.junit.Assert.*;

import com.nl.localservice.AppTestBase;

import org.junit.Test;

public class AESUtilsTest extends AppTestBase {

	@Test
	public void encryptsAndDecryptsWithTheCallersKey() {
		AESUtils.setSecretKey("0123456789abcdefghijklmn");
		String secret = AESUtils.encrypt("用户=13800000000&pwd=a+b");
		assertFalse(secret.contains("用户"));
		assertEquals("用户=13800000000&pwd=a+b", AESUtils.decrypt(secret));
		AESUtils.setSecretKey("nmlkjihgfedcba9876543210");
		assertNull(AESUtils.decrypt(secret));
	}
}
