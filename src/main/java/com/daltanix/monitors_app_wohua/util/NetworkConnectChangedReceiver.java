/*
 * Broadcast receiver that acts when the Wi-Fi network state changes to CONNECTED. It closes the
 * shared NewSocket stream and socket, clears SocketStatus and InitStatus, and starts a new socket
 * thread to the server chosen in the host_current preferences. Other actions and states are
 * ignored.
 */
package com.daltanix.monitors_app_wohua.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.daltanix.monitors_app_wohua.MainActivity;

import java.io.IOException;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
	private Context context ;
	@Override
	public void onReceive(Context context, Intent intent) {
		if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())){
			Parcelable parcelable = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if(null != parcelable){
				NetworkInfo networkInfo = (NetworkInfo)parcelable;
				boolean connected = networkInfo.getState() == NetworkInfo.State.CONNECTED;
				if(connected){
					// wifi came up: drop the old connection and reconnect
					try {
						if(null!= NewSocket.inputStream){
							NewSocket.inputStream.close();
						}
						if(null != NewSocket.socket){
							NewSocket.socket.close();
						}
					} catch (IOException e) {
						
						e.printStackTrace();
					}
					System.out.println("广播接受者  wifi打开");
					// The status flags are cleared after closing, before the reconnect is started.
					NewSocket.SocketStatus=false;
					NewSocket.InitStatus=false;
					
					
					// A missing "host" value (read as -20) is first saved as 2, so the second host
					// and port are the default. A value of 1 picks hosts[0] and ports[0]; any
					// other stored value starts no connection.
					SharedPreferences pre_host_current = context.getSharedPreferences("host_current", Context.MODE_PRIVATE);
					if (pre_host_current.getInt("host", -20) == -20) {
						SharedPreferences.Editor editor2 = pre_host_current.edit();
						editor2.putInt("host", 2);
						editor2.commit();
					}
					int host_current = pre_host_current.getInt("host", -20);
					if (host_current == 1) {
						MainActivity.CreateSocketThread(Host_Port.hosts[0],
								Host_Port.ports[0]);
					} else if (host_current == 2) {
						MainActivity.CreateSocketThread(Host_Port.hosts[1],
								Host_Port.ports[1]);
					}
					
				}
			
			}
		}
	}

}
