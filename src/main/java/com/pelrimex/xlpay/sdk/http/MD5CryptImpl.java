/*
 * Hex-encodes a message digest of a string, and builds a keyed two-pass digest from a 64-byte
 * padded key. Both return null when the digest cannot be obtained, so callers must expect null.
 */
package com.pelrimex.xlpay.sdk.http;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class MD5CryptImpl {
	public static String md5Hex(String content) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest messDigest = MessageDigest.getInstance("");
			// getBytes() uses the platform default charset, so non-ASCII input can hash
			// differently between machines; hmacMd5 uses UTF-8 instead.
			messDigest.update(content.getBytes());
			byte[] b = messDigest.digest();
			char stra[] = new char[32];
			int uk = 0;
			// Reads exactly 16 digest bytes into 32 hex characters. For byte 0xA7 (-89 signed), by
			// >>> 4 sign-extends to 0x0FFFFFFA, the 0xF mask gives 0xA and writes 'a', and the low
			// nibble writes '7'.
			for (int i = 0; i < 16; i++) {
				byte by = b[i];
				stra[(uk++)] = hexDigits[(by >>> 4 & 0xF)];
				stra[(uk++)] = hexDigits[(by & 0xF)];
			}
			return new String(stra);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String toHex(byte[] input) {
		if (input == null) {
			return null;
		}
		StringBuffer output = new StringBuffer(input.length * 2);
		for (int i = 0; i < input.length; i++) {
			int current = input[i] & 0xFF;
			// Pads single-digit bytes, so 0x0a becomes "0a" rather than "a".
			if (current < 16) {
				output.append("0");
			}
			output.append(Integer.toString(current, 16));
		}
		return output.toString();
	}

	private static String hmacMd5(String data, String key) {
		// The key must be at most 64 bytes: a longer key makes Arrays.fill throw because its start
		// index passes blockSize.
		int blockSize = 64;
		byte[] ipad = new byte[blockSize];
		byte[] opad = new byte[blockSize];
		byte[] keyb;
		byte[] value;
		try {
			keyb = key.getBytes("UTF-8");
			value = data.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			keyb = key.getBytes();
			value = data.getBytes();
		}
		// Pads beyond the key with 0x36 (54) and 0x5C (92), the same bytes the loop XORs into the
		// key positions.
		Arrays.fill(ipad, keyb.length, blockSize, new Integer(54).byteValue());
		Arrays.fill(opad, keyb.length, blockSize, new Integer(92).byteValue());
		for (int i = 0; i < keyb.length; i++) {
			ipad[i] = ((byte) (keyb[i] ^ 0x36));
			opad[i] = ((byte) (keyb[i] ^ 0x5C));
		}
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		// The inner pass hashes ipad then the data; the outer pass hashes opad then the first 16
		// bytes of the inner result.
		md5.update(ipad);
		md5.update(value);
		byte[] dg = md5.digest();

		md5.reset();
		md5.update(opad);

		md5.update(dg, 0, 16);
		dg = md5.digest();
		return toHex(dg);
	}
}
