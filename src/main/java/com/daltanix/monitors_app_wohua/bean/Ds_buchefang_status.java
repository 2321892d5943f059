/*
 * Holds the data for three timed arm/disarm segments. Each segment has a status, two hour-minute
 * pairs and a seven-slot weekday repeat array. Every field starts at -1, so a value nobody has set
 * stays distinguishable from a real setting. toString flattens all 36 values into one string.
 */
package com.daltanix.monitors_app_wohua.bean;

/**
 * 类功能描述 :布撤防定时开关1发送的数据类
 */
public class Ds_buchefang_status {//定时开关1发送的数据
	public int jieduan1_status = -1;//第一段 -1投入定时，0退出定时
	public int jieduan1_set1_hour = -1;//0-23
	public int jieduan1_set1_minute = -1;//0-59
	public int jieduan1_set2_hour = -1;
	public int jieduan1_set2_minute = -1;
	public int[] chongfu1 = null;//0是周日、1是周一、2是周二、3是周三 ...
	
	public int jieduan2_status = -1;//第二段 -1投入定时，0退出定时
	public int jieduan2_set1_hour = -1;//0-23
	public int jieduan2_set1_minute = -1;//0-59
	public int jieduan2_set2_hour = -1;
	public int jieduan2_set2_minute = -1;
	public int[] chongfu2 = null;//0是周日、1是周一、2是周二、3是周三 ...
	
	public int jieduan3_status = -1;//第三段 -1投入定时，0退出定时
	public int jieduan3_set1_hour = -1;//0-23
	public int jieduan3_set1_minute = -1;//0-59
	public int jieduan3_set2_hour = -1;
	public int jieduan3_set2_minute = -1;
	public int[] chongfu3 = null;//0是周日、1是周一、2是周二、3是周三 ...
	
	/**
	 * Gives each repeat array exactly seven slots (Sunday is 0, per the field comments) and fills
	 * them with -1. toString reads indexes 0-6 directly, so the arrays must keep length seven.
	 */
	public Ds_buchefang_status() {
		chongfu1 = new int[7];
		for (int i = 0; i < 7; i++) {
			chongfu1[i] = -1;
		}
		chongfu2 = new int[7];
		for (int i = 0; i < 7; i++) {
			chongfu2[i] = -1;
		}
		chongfu3 = new int[7];
		for (int i = 0; i < 7; i++) {
			chongfu3[i] = -1;
		}
	}
	
	/**
	 * Appends segments 1, 2 and 3 in order, each as status, set1 hour and minute, set2 hour and
	 * minute, then repeat slots 0-6, with no separators. A fresh object gives "-1" 36 times, 72
	 * characters. Hour 8 then minute 30 appear as "830".
	 */
	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append(jieduan1_status).append(jieduan1_set1_hour).append(jieduan1_set1_minute)
		.append(jieduan1_set2_hour).append(jieduan1_set2_minute)
		.append(chongfu1[0]).append(chongfu1[1]).append(chongfu1[2]).append(chongfu1[3])
		.append(chongfu1[4]).append(chongfu1[5]).append(chongfu1[6]);
		
		builder.append(jieduan2_status).append(jieduan2_set1_hour).append(jieduan2_set1_minute)
		.append(jieduan2_set2_hour).append(jieduan2_set2_minute)
		.append(chongfu2[0]).append(chongfu2[1]).append(chongfu2[2]).append(chongfu2[3])
		.append(chongfu2[4]).append(chongfu2[5]).append(chongfu2[6]);
		
		builder.append(jieduan3_status).append(jieduan3_set1_hour).append(jieduan3_set1_minute)
		.append(jieduan3_set2_hour).append(jieduan3_set2_minute)
		.append(chongfu3[0]).append(chongfu3[1]).append(chongfu3[2]).append(chongfu3[3])
		.append(chongfu3[4]).append(chongfu3[5]).append(chongfu3[6]);
		return builder.toString();
	}
}
