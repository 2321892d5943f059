/*
 * Wraps one private SharedPreferences file named by table. Writes are committed synchronously. A
 * missing string reads as null and a missing int as -1, so a stored -1 cannot be told from an
 * absent key.
 */
package com.daltanix.monitors_app_wohua.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShrefUtil
{
	private SharedPreferences shref;

	public ShrefUtil(Context mContext, String table)
	{
		this.shref = mContext.getSharedPreferences(table,
				Context.MODE_PRIVATE);
	}

	public void write(String key, String value)
	{
		SharedPreferences.Editor e = shref.edit();
		e.putString(key, value);
		e.commit();
	}

	public void write(String key, int value)
	{
		SharedPreferences.Editor e = shref.edit();
		e.putInt(key, value);
		e.commit();
	}

	public String readString(String key)
	{
		return shref.getString(key, null);
	}

	public int readInt(String key)
	{
		return shref.getInt(key, -1);
	}

}
