/*
 * Parses the key, then encrypts the UTF-8 bytes in chunks that each fit one RSA block and joins
 * the cipher blocks before encoding them. Any failure is logged and returns null, so callers must
 * check the result.
 */
package com.zenbevio.secure.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a request with the server's RSA public key (base64 X.509), block by block, and gives
 * the cipher text in base64; null when the key or the cipher fails.
 */
public final class RsaEncryptor {

	private RsaEncryptor() {
	}

	public static String encrypt(String data, String publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// PKCS#1 padding takes 11 bytes of each block
			int block = cipher.getOutputSize(0) - 11;
			byte[] plain = data.getBytes("UTF-8");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// With a 1024-bit key the output size is 128, so chunks are 117 bytes. 300 bytes give
			// chunks of 117, 117 and 66, which produce 384 bytes of cipher text. Empty input gives
			// an empty string.
			for (int i = 0; i < plain.length; i += block) {
				out.write(cipher.doFinal(plain, i, Math.min(block, plain.length - i)));
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			Logger.log("RsaEncryptor", e.getMessage(), e);
			return null;
		}
	}
}
