/*
 * Static server table in which hosts[i] pairs with ports[i]; a stored choice of 1 selects index 0
 * and 2 selects index 1.
 */
package com.daltanix.monitors_app_wohua.util;

public class Host_Port {
	public static final String[] hosts = { "server1.example",
			"server2.example"
};
	public static final int[] ports = { 58889, 443 };
	public static int host_Port_switch = -1;
	public static boolean toast_show=false;
}
