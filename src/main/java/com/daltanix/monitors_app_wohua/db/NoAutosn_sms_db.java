/*
 * Opens NoAutosnSms.db at schema version 1; when the file is first created, onCreate makes table
 * sns with an autoincrement id and one SN text column.
 */
package com.daltanix.monitors_app_wohua.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//不自动分析主机SN 数据库
public class NoAutosn_sms_db extends SQLiteOpenHelper {

		//指定数据库名字
		public NoAutosn_sms_db(Context context) {
			super(context, "NoAutosnSms.db", null, 1);//name 数据库的名称 factory null 1版本号  适用于自定义的创建或者升级表
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			String sql = "CREATE TABLE sns (id integer primary key autoincrement, SN varchar(30)  )";

			db.execSQL(sql);

		}

		/**
		 * Left empty, so a higher version number would keep the existing sns table as it is.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
}
