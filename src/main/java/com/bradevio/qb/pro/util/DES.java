/*
 * Encrypts text with DES in ECB mode with PKCS5 padding under a key fixed in the class, and
 * returns the ciphertext as single-line Base64.
 */
package com.bradevio.qb.pro.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 密码加密: DES/ECB/PKCS5Padding with the app's key, Base64 encoded.
 */
public class DES {

	private static final String KEY = "bradevio";

	public static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
			// NO_WRAP keeps the Base64 on one line, so it can be sent as a single parameter value.
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")),
					Base64.NO_WRAP);
		} catch (Exception e) {
			// Every checked failure (unknown algorithm, bad key, encoding) surfaces as an
			// unchecked IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
