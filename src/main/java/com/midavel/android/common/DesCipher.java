/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding into lowercase hex, and reverses that
 * with one fixed key whose UTF-8 bytes also serve as the IV. encrypt and decrypt build the same
 * key and IV, and bytesToHex and the loop in decrypt are the two sides of the hex encoding.
 */
package com.midavel.android.common;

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
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesCipher {
	public static String decrypt(final String message) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// Two hex characters make one byte, and an odd trailing character is ignored because the
		// length is halved with integer division.
		byte[] msg = new byte[message.length() / 2];
		for (int i = 0; i < msg.length; i++) {
			char c1 = message.charAt(i * 2);
			char c2 = message.charAt(i * 2 + 1);
			byte b1;
			// The high nibble is multiplied by 16 and the low nibble is added below; for example
			// "ff" gives 15*16 = 240, which is cast to the byte -16, then -16 + 15 = -1, which is
			// 0xff. Any character outside 0-9 and a-f is treated as an uppercase letter.
			if (c1 >= '0' && c1 <= '9')
				b1 = (byte) ((c1 - '0') * 16);
			else if (c1 >= 'a' && c1 <= 'f')
				b1 = (byte) ((c1 - 'a' + 10) * 16);
			else
				b1 = (byte) ((c1 - 'A' + 10) * 16);
			if (c2 >= '0' && c2 <= '9')
				b1 += (byte) (c2 - '0');
			else if (c2 >= 'a' && c2 <= 'f')
				b1 += (byte) (c2 - 'a' + 10);
			else
				b1 += (byte) (c2 - 'A' + 10);
			msg[i] = b1;
		}
		final String key = "CHANGEME";
		final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		final DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		final SecretKey secretKey = keyFactory.generateSecret(keySpec);
		// DES in CBC mode expects an 8-byte IV, taken here from the same bytes as the key.
		final IvParameterSpec ivSpec = new IvParameterSpec(key.getBytes("UTF-8"));
		cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
		byte[] plainTextBytes = cipher.doFinal(msg);
		// Bytes become text with the platform default charset, while encrypt reads its input as
		// UTF-8.
		return new String(plainTextBytes);
	}

	public static String encrypt(final String message) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		final String key = "CHANGEME";
		final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		final DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		final SecretKey secretKey = keyFactory.generateSecret(keySpec);
		final IvParameterSpec ivSpec = new IvParameterSpec(key.getBytes("UTF-8"));
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
		final byte[] encryptedTextBytes = cipher.doFinal(message.getBytes("UTF-8"));
		return bytesToHex(encryptedTextBytes);
	}

	/**
	 * Masking with 0xFF makes negative bytes positive, and single digits get a leading zero, so
	 * every byte becomes two characters; for example -1 gives "ff" and 10 gives "0a".
	 */
	private static String bytesToHex(byte[] data) {
		final StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			String hex = Integer.toHexString(0xFF & data[i]);
			if (hex.length() < 2) {
				hex = "0" + hex;
			}
			buffer.append(hex);
		}
		return buffer.toString();
	}
}
