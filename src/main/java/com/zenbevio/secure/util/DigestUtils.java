/*
 * Hashes bytes into 32 hex characters. Each byte is masked to 0 to 255 and zero-padded, so 0x0f
 * becomes "0f". If MD5 is unavailable it logs the error and returns an empty string.
 */
package com.zenbevio.secure.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests in lower-case hex.
 */
public class DigestUtils {

	public String digest(byte[] data) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			Logger.log("DigestUtils", e.getMessage(), e);
			return "";
		}
	}
}
