/*
 * Carries a device's online, guard, electricity and charging states as strings, plus int flags for
 * wifi and timed arming, and joins the strings for display.
 */
package com.daltanix.monitors_app_wohua.bean;

public class InitStatus {//在线布防电量

	public String online = null;
	public String guard = null;
	public String electricity = null;
	public String ischarging = null;
	public int wifi_open = -1;// 是否开启了 wifi -1表示初始化状态 0 表示是 1表示不是
	public int ds_buchefang = -1;//是否有定时布撤防 -1表示初始化状态 0 表示有 1表示没有
	public int getDs_buchefang() {
		return ds_buchefang;
	}

	public void setDs_buchefang(int ds_buchefang) {
		this.ds_buchefang = ds_buchefang;
	}

	public int getWifi_open() {
		return wifi_open;
	}

	public void setWifi_open(int wifi_open) {
		this.wifi_open = wifi_open;
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public String getGuard() {
		return guard;
	}

	public void setGuard(String guard) {
		this.guard = guard;
	}

	public String getElectricity() {
		return electricity;
	}

	public void setElectricity(String electricity) {
		this.electricity = electricity;
	}

	/**
	 * The charging text appears in parentheses only when ischarging equals "电源已连接". Any other
	 * value, null included, leaves it out. Null fields print as "null".
	 */
	public String toString() {
		if ("电源已连接".equals(ischarging)) {
			return online + " " + guard + " " + electricity + "(" + ischarging
					+ ")";
		} else {
			return online + " " + guard + " " + electricity;
		}
	}
}
