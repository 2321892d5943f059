package com.daltanix.monitors_app_wohua.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class GetInetAddress {
	/**
	 * Blocks on name lookup. Returns an empty string when the host cannot be resolved.
	 */
	public static String getInetAddress(String host) {
		String IPAddress = "";
		
		
		InetAddress ReturnStr = null;
		try {
			ReturnStr = InetAddress.getByName(host);
			IPAddress = ReturnStr.getHostAddress();
			 
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return IPAddress;
	}
}
