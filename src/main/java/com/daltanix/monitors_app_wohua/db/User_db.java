/*
 * Opens usersinfo.db at schema version 1 and, on first creation, makes table infos with an
 * autoincrement id followed by user, describe and passwd text columns, in the column order
 * User_dao relies on when it reads by index.
 */
package com.daltanix.monitors_app_wohua.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//用户数据对应的描述信息的数据库
public class User_db extends SQLiteOpenHelper {

	
	//指定数据库名字
	public User_db(Context context) {
		super(context, "usersinfo.db", null, 1);//name 数据库的名称 factory null 1版本号  适用于自定义的创建或者升级表
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE infos (id integer primary key autoincrement, user varchar(30) ,describe varchar(50),passwd varchar(30) )";

		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


	}

}
