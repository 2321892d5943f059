/*
 * Splits a received payload in two: a first segment whose length comes from buflen's first four
 * bytes, and the rest after it.
 */
package com.daltanix.monitors_app_wohua.util;

public class Split_byte {
	public static byte[] split1(byte[] bufs, byte[] buflen) {
		byte[] userlen_ = { buflen[0], buflen[1], buflen[2], buflen[3] };
		int userlen = DataConvert.byteToInt2(userlen_);
		byte[] user_ = new byte[userlen];
		for (int i = 0; i < userlen; i++) {
			user_[i] = bufs[i];
		}
		return user_;
	}

	public static byte[] split2(byte[] bufs, byte[] buflen, int len) {
		byte[] userlen_ = { buflen[0], buflen[1], buflen[2], buflen[3] };
		int userlen = DataConvert.byteToInt2(userlen_);
		// The rest has size len minus 22 minus that length; for example, len 40 with a length of 8
		// copies 10 bytes starting at bufs[8]. A negative result throws
		// NegativeArraySizeException.
		byte[] userRes = new byte[len - 22 - userlen];
		for (int i = 0; i < len - 22 - userlen; i++) {
			userRes[i] = bufs[userlen + i];
		}

		return userRes;
	}
}
