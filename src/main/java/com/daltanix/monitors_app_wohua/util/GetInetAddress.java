/*
 * Resolves a host name to its textual IP address with InetAddress.getByName; an unresolvable host
 * is printed and gives an empty string.
 */
package com.daltanix.monitors_app_wohua.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class GetInetAddress {
	public static String getInetAddress(String host) {
		String IPAddress = "";
		
		
		InetAddress inetAddress = null;
		try {
			inetAddress = InetAddress.getByName(host);
			IPAddress = inetAddress.getHostAddress();
			 
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return IPAddress;
	}
}
