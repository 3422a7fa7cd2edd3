/*
 * Encrypts and decrypts strings with triple DES (DESede) in CBC mode with PKCS5 padding, using a
 * shared static key and a fixed IV. encrypt turns UTF-8 text into ciphertext, Base64-encodes it,
 * and escapes '+' and '&' as %2B and %26. decrypt undoes those steps in reverse order.
 * setSecretKey must be called before either method, because both read the key on every call.
 */
package com.nl.base.utils.sec;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
* 类说明：加密解密算法
*/
public class AESUtils {
	/**
	 * Every encrypt and decrypt call reads this key. While it is null, those calls throw a
	 * NullPointerException that no catch block handles. DESedeKeySpec needs at least 24 key bytes;
	 * a shorter key raises an InvalidKeyException, which is caught, and the call returns null.
	 */
	private static String secretKey = null;

	/**
	 * These eight bytes match the DESede block size that IvParameterSpec needs for CBC. Both
	 * directions use the same value, so ciphertext from encrypt decrypts here.
	 */
	private static final String iv = "01234567";

	private static final String encoding = "utf-8";

	public static String decrypt(String message) {
		byte[] decrypted;
		String new_message=null;
		if (message != null) {
			if(message!=null){
			// The escapes are undone before Base64 decoding, because the decoder needs the raw '+'
			// characters that encrypt replaced.
			if (message.contains("%2B"))
				message=message.replace("%2B", "+");
			if(message.contains("%26"))
			message=message.replace("%26","&");
			}
			try {
				DESedeKeySpec keySpec = new DESedeKeySpec(secretKey.getBytes());
				SecretKeyFactory keyFactory = SecretKeyFactory
						.getInstance("desede");
				SecretKey key = keyFactory.generateSecret(keySpec);
				Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, key,
						new IvParameterSpec(iv.getBytes()));
				// A null result covers any checked crypto or encoding failure, including a wrong
				// key or corrupted input, which surfaces as BadPaddingException.
				decrypted = cipher.doFinal(Base64.decode(message));
				new_message = new String(decrypted, encoding);

			} catch (InvalidKeyException e) {
				e.printStackTrace();
				new_message = null;
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				new_message = null;
			} catch (InvalidKeySpecException e) {
				e.printStackTrace();
				new_message = null;
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
				new_message = null;
			} catch (InvalidAlgorithmParameterException e) {
				e.printStackTrace();
				new_message = null;
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
				new_message = null;
			} catch (BadPaddingException e) {
				e.printStackTrace();
				new_message = null;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				new_message = null;
			}
		}
		return new_message;
	}

	public static String encrypt(String message) {
		String result=null;
		if(message!=null){
		try {
			DESedeKeySpec keySpec = new DESedeKeySpec(secretKey.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance("desede");
			SecretKey key = keyFactory.generateSecret(keySpec);
			Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key,
					new IvParameterSpec(iv.getBytes()));
			byte[] bytes = cipher.doFinal(message.getBytes(encoding));
			result = Base64.encode(bytes);
			// '+' and '&' change meaning in URL-encoded text, so they are escaped here; decrypt
			// reverses exactly these two replacements.
			if(result!=null){
				if(result.contains("+"))
					result=result.replace("+", "%2B");
				if(result.contains("&"))
					result=result.replace("&", "%26");
			}
	
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		}
		return result;
	}

	public static String getSecretKey() {
		return secretKey;
	}

	public static void setSecretKey(String secretKey) {
		AESUtils.secretKey = secretKey;
	}

}
