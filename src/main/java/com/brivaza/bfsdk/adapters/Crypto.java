/*
 * Provides Base64, hex, SHA-256 and HMAC-SHA256 helpers over a small byte wrapper. Callers turn a
 * string into a `ByteArray` with `bytes`, feed it as a key to `hmac` or get one back from
 * `sha256`, and finally render it with `hex`, e.g. `hex(hmac(bytes(k), msg))`.
 */
package com.brivaza.bfsdk.adapters;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
	/**
	 * Constructors and getter are private, so only `Crypto` can create or read the bytes; outside
	 * code can only pass a `ByteArray` from one helper to another.
	 */
	public static class ByteArray {
		private final byte[] data;

		private ByteArray(byte[] data) {
			this.data = data;
		}

		private ByteArray(String data) {
			this.data = data.getBytes();
		}

		private byte[] getData() {
			return data;
		}
	}

	private final static char[] hexArray = "0123456789abcdef".toCharArray();

	public static String base64(String data) {
		return Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
	}

	public static ByteArray bytes(String value) {
		return new ByteArray(value);
	}

	/**
	 * Each byte becomes two lowercase hex digits, high nibble first; e.g. 0x3F gives v=63,
	 * 63>>>4=3 → '3' and 63&0x0F=15 → 'f'.
	 */
	public static String hex(ByteArray bytes) {
		byte[] _bytes = bytes.getData();
		char[] hexChars = new char[_bytes.length * 2];
		for (int j = 0; j < _bytes.length; j++) {
			// Masking makes a negative byte like -1 into 255, giving "ff" instead of a negative
			// array index.
			int v = _bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	public static ByteArray hmac(ByteArray key, String message) {
		try {
			Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
			SecretKeySpec secret_key = new SecretKeySpec(key.getData(), "HmacSHA256");
			sha256_HMAC.init(secret_key);
			return new ByteArray(sha256_HMAC.doFinal(message.getBytes()));
		} catch (NoSuchAlgorithmException e) {
			return new ByteArray("");
		} catch (InvalidKeyException e) {
			return new ByteArray("");
		}
	}

	public static ByteArray sha256(String message) {
		MessageDigest sha;
		try {
			sha = MessageDigest.getInstance("SHA-256");
			return new ByteArray(sha.digest(message.getBytes()));
		} catch (NoSuchAlgorithmException e) {
			return new ByteArray("");
		}
	}
}
