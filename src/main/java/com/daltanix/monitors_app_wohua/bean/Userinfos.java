/*
 * Holds one saved monitor's SN, description and password, set once in the constructor and read
 * only through getters; MainActivity uses them for its grid and its login intent.
 */
package com.daltanix.monitors_app_wohua.bean;

/**
 * 保存的监控器: SN, 描述, 密码
 */
public class Userinfos {
	private String user;
	private String describe;
	private String passwd;

	public Userinfos(String user, String describe, String passwd) {
		this.user = user;
		this.describe = describe;
		this.passwd = passwd;
	}

	public String getUser() {
		return user;
	}

	public String getDescribe() {
		return describe;
	}

	public String getPasswd() {
		return passwd;
	}
}
