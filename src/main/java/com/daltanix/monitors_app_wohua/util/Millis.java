/*
 * Duration constants for timers and timeouts. COMMON_MILLIS is written as 18*1000, which is 18000.
 * SOCKET_CON is the only int; the rest are long.
 */
package com.daltanix.monitors_app_wohua.util;

public class Millis {
	public final static int SOCKET_CON = 5000;
	public final static long WIFI_MILLIS_STATE = 5000;
	public final static long REBOOT_outtime = 50000;
	
	public final static long WIFI_MILLIS_11 = 8000;
	public final static long WIFI_MILLIS_11_ = 15000;
    public final static long WIFI_MILLIS_22_= 82000;
    public final static long WIFI_MILLIS_22_22= 30000;
    public final static long GETPIC_1=36000;
    public static final long pic_dibus = 5000;
    public final static long CURRENT_TIMER=30000;
    
    public final static long GETPIC_2=25000;
    public final static long GETPIC_3=60000;
    public static final long COMMON_MILLIS = 18*1000;
}
