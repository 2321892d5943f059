/*
 * Converts between fixed-width big-endian byte fields and ints, shorts and UTF-8 strings for
 * building and parsing frames; MainActivity's reader uses byteToInt2 on the frame head.
 */
package com.daltanix.monitors_app_wohua.util;

import java.nio.charset.Charset;

/**
 * 字节与数值、字符串之间的转换(大端: 高位字节在前, 与Message11的头和长度一致)
 */
public class DataConvert {

	private static final Charset CHARSET = Charset.forName("UTF-8");

	// int转4字节, 高位在前
	public static byte[] intToBytes2(int n) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			b[i] = (byte) (n >> (24 - i * 8));
		}
		return b;
	}

	// 4字节转int, 高位在前
	public static int byteToInt2(byte[] b) {
		// Each & 0xff stops a negative byte from sign-extending: bytes 00 00 01 80 give 384, not a
		// negative value.
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	// short转2字节, 高位在前
	public static byte[] shortToByteArray(short s) {
		return new byte[] { (byte) (s >> 8), (byte) s };
	}

	// 2字节转short, 高位在前
	public static int byteArrayToShort(byte[] b) {
		// The cast to short keeps the sign, so FF FF gives -1 even though the method returns int.
		return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
	}

	// 字符串转定长字节数组, 多余截掉, 不足补0
	public static byte[] stringToBytes(String s, int len) {
		byte[] b = new byte[len];
		byte[] src = s.getBytes(CHARSET);
		System.arraycopy(src, 0, b, 0, Math.min(len, src.length));
		return b;
	}

	// 收到的buf转字符串, 到第一个0为止(去掉补位)
	public static String bytesToString(byte[] b) {
		int len = 0;
		// Stops at the first zero, or at the end of the array when there is none.
		while (len < b.length && b[len] != 0) {
			len++;
		}
		return new String(b, 0, len, CHARSET);
	}

	// 收到的buf转字符串(调用者自己trim)
	public static String byteTOString(byte[] b) {
		return new String(b, CHARSET);
	}

	// 图片url中的文件名: 最后一个"/"之后, 去掉"?"后的参数
	public static String getPicNameByurl(String url) {
		// With no slash, lastIndexOf gives -1 and the whole url is kept.
		String name = url.substring(url.lastIndexOf('/') + 1);
		int q = name.indexOf('?');
		return q < 0 ? name : name.substring(0, q);
	}
}
