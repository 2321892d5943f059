/*
 * Holds ten status ints; toString joins their digits without separators, so a=1, b=2 and the rest
 * 0 give 1200000000.
 */
package com.daltanix.monitors_app_wohua.bean;

/**
 * 高级设置的十个状态值 a..j
 */
public class Status111 {
	public int a;
	public int b;
	public int c;
	public int d;
	public int e;
	public int f;
	public int g;
	public int h;
	public int i;
	public int j;

	@Override
	public String toString() {
		return "" + a + b + c + d + e + f + g + h + i + j;
	}
}
