/*
 * Encrypts and decrypts strings with AES, deriving the key from a key name and keeping the
 * ciphertext as Base64. decryptPwd reads such a value back from preferences. A value can be
 * decrypted only with the same key name that was used to encrypt it.
 */
package com.tallevia.bluesky.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存数据的加密（AES，密钥由保存的键名导出，Base64 存储）
 */
public class Crypto {

	private static SecretKeySpec keyOf(String key) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		// The key is the first 16 bytes of the name's SHA-256 digest, giving a 128-bit AES key.
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

	/** 加密明文，key 为保存时使用的键名 */
	public static String encrypt(String key, String plain) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keyOf(key));
		// NO_WRAP keeps the output on a single line with no newlines.
		return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String key, String encrypted) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keyOf(key));
		// Throws if the text is not valid Base64, was encrypted under a different key name, or
		// fails the padding check.
		return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
	}

	/** 读取并解密保存的密码，不存在或无法解密时返回 "" */
	public static String decryptPwd(SharedPreferences sp, String prefKey) {
		String saved = sp.getString(prefKey, null);
		if (TextUtils.isEmpty(saved)) {
			return "";
		}
		try {
			return decrypt(prefKey, saved);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
