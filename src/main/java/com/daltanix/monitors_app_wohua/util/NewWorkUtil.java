/*
 * Maps the state of the mobile or Wi-Fi network to an int: 0 connected, 1 disconnected, 2 unknown,
 * and -1 for any other state such as connecting.
 */
package com.daltanix.monitors_app_wohua.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NewWorkUtil {

    /**
     * Requires a device that reports a mobile network type. getNetworkInfo returns null for an
     * unsupported type, and getState would then throw.
     */
    public static int getMobileNetState(Context context){
    	 ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	 NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    	 NetworkInfo.State state = networkInfo.getState();
    	 if(state == NetworkInfo.State.CONNECTED){
    		 return 0 ;
    	 }else if(state ==  NetworkInfo.State.DISCONNECTED ){
    		 return 1 ;
    	 }else if(state == NetworkInfo.State.UNKNOWN){
    		 return 2 ;
    	 }else {
    		 return -1 ;
    	 }
    }
    
    /**
     * Same mapping for the Wi-Fi network; the two methods differ only in the network type they
     * query.
     */
    public static int getWifiNetState(Context context){
    	 ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	 NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	 NetworkInfo.State state = networkInfo.getState();
    	 if(state == NetworkInfo.State.CONNECTED){
    		 return 0 ;
    	 }else if(state ==  NetworkInfo.State.DISCONNECTED ){
    		 return 1 ;
    	 }else if(state == NetworkInfo.State.UNKNOWN){
    		 return 2 ;
    	 }else {
    		 return -1 ;
    	 }
    }
}
