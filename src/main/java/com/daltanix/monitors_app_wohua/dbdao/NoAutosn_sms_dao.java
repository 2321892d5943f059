/*
 * Keeps a list of SN strings in the sns table of NoAutosn_sms_db and lets callers add one, test
 * whether one exists, list them all or delete one. Each method opens a handle from the helper,
 * runs one statement and closes the handle before returning, so nothing stays open between calls;
 * if the handle isn't open, the method skips the work and returns false or an empty list.
 */
package com.daltanix.monitors_app_wohua.dbdao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.daltanix.monitors_app_wohua.db.NoAutosn_sms_db;

import java.util.ArrayList;
import java.util.List;

public class NoAutosn_sms_dao {

	private Context context;
	private NoAutosn_sms_db noAutosn_sms_db ;

	public NoAutosn_sms_dao(Context context) {
		this.context = context;
		noAutosn_sms_db = new NoAutosn_sms_db(context);
	}

	//添加一条数据
	public void add(String sn){
		//因为数据库写入数据，所有使用useDB。getWritableDatabase
		SQLiteDatabase db = noAutosn_sms_db.getWritableDatabase();
		if(db.isOpen()){
			//		sql 写入语句work########写入和删除 gettableDatabase
			db.execSQL("insert into sns (id,SN) values (null,?)",new Object[]{sn});
			db.close();
			Log.i("add", "add");
		}
		
	}
	
	//查找，是否有相应的记录，返回布尔值
		public boolean searchByuser(String user){
			boolean found = false;
			//work##查询使用 gettablereadableDatabase
			SQLiteDatabase db = noAutosn_sms_db.getReadableDatabase();
			if(db.isOpen()){
				Cursor cursor = db.rawQuery("select SN from sns where SN=?", new String[]{user});
				if(cursor.moveToNext()){
					found = true;
					cursor.close();
					db.close();
				}else{
					cursor.close();
					db.close();
				}
				
			}
			return found;
		}
		
		//获得所有sn列表
				public List<String> getSNs(){
					SQLiteDatabase db = noAutosn_sms_db.getReadableDatabase();
					List<String> userinfo = new ArrayList<String>();
					if(db.isOpen()){
//						work##查询使用 gettablereadableDatabase
						Cursor cursor = db.rawQuery("select SN from sns", null);
						while(cursor.moveToNext()){
							String sn = cursor.getString(0);
							userinfo.add(sn);
						}
						cursor.close();
						db.close();
						return userinfo;
					}
					return  userinfo ;
				}
		
		//删除 只需要user
		public void delete(String user){
			// getReadableDatabase hands back the writable database whenever it can be opened for
			// writing, so the delete still runs; it removes every row with that SN, duplicates
			// included.
			SQLiteDatabase db = noAutosn_sms_db.getReadableDatabase();
			if(db.isOpen()){
				String sql = "delete  from sns where SN=?";
				db.execSQL(sql, new Object[]{user});
				Log.i("del", "del");
				db.close();
			}
		}
		
	}
