package com.mz.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 (CBC, PKCS5 padding) for the request parameter m_i. The cipher text is URL-safe Base64
 * with no padding or line breaks, so it goes into a URL as it stands. The key is shared with the
 * ad server.
 */
public class AES256Cipher {
	private static final byte[] KEY = "mz-common-network-aes256-key-v01".getBytes(StandardCharsets.UTF_8);
	private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

	public static String AES_Encode(String str) throws Exception {
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(encrypted, BASE64_FLAGS);
	}

	public static String AES_Decode(String str) throws Exception {
		byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(str, BASE64_FLAGS));
		return new String(decrypted, StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(KEY, 0, 16));
		return cipher;
	}
}
