/*
 * Opens sn_host.db at schema version 1 and, on first creation, makes table sn_hosts that pairs a
 * user text of up to 30 characters with an integer host, keyed by an autoincrement id.
 */
package com.daltanix.monitors_app_wohua.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//用户(SN)对应主机的数据库
public class Sn_host_db extends SQLiteOpenHelper {

	
	//指定数据库名字
	public Sn_host_db(Context context) {
		super(context, "sn_host.db", null, 1);//name 数据库的名称 factory null 1版本号  适用于自定义的创建或者升级表
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE sn_hosts (id integer primary key autoincrement, user varchar(30) ,host integer)";

		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


	}

}
