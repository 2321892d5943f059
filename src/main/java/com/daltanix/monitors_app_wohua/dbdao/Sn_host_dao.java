/*
 * Pairs a user string with an integer host number in the sn_hosts table and offers add, delete,
 * host lookup and existence check. Each call opens its own handle, runs one statement and closes
 * the handle, so the calls can come in any order.
 */
package com.daltanix.monitors_app_wohua.dbdao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.daltanix.monitors_app_wohua.db.Sn_host_db;

//增删改查
//sn 和 host表的相关方法定义 dao方法封装类
public class Sn_host_dao {

	private Context context;
	private Sn_host_db sn_host_db  ;

	public Sn_host_dao(Context context) {
		this.context = context;
		sn_host_db = new Sn_host_db(context);
		
	}
	
	//添加, 不需要id ，自动加1就好了 
	//user id=null 
	public void add(String user,int host){
		//因为数据库写入数据，所有使用useDB。getWritableDatabase
		SQLiteDatabase db = sn_host_db.getWritableDatabase();
		if(db.isOpen()){
//			 sql 写入语句work########写入和删除 gettableDatabase
			db.execSQL("insert into sn_hosts (id,user,host) values (null,?,?)",new Object[]{user,host});
			db.close();
			Log.i("add", "add");
		}
		
	}
	
	
	//删除 只需要user
		public void delete(String user){
			SQLiteDatabase db = sn_host_db.getReadableDatabase();
			if(db.isOpen()){
				String sql = "delete from sn_hosts where user=?";
				db.execSQL(sql, new Object[]{user});
				db.close();
				Log.i("del", "del");
			}
		}
		
	
		
		//查找主机, 只需要user, 找不到时返回-1
		public int findhostbyuser(String user){
			// -1 is returned both when no row matches and when the handle can't be opened; with
			// several rows for one user, the first row the query yields wins.
			int host = -1 ;
			SQLiteDatabase db = sn_host_db.getReadableDatabase();
			if(db.isOpen()){
				Cursor cursor = db.rawQuery("select host from sn_hosts where user=?", new String[]{user});
				if(cursor.moveToNext()){
					host =cursor.getInt(0);
				}
				cursor.close();
				db.close();
			}
			return host ;
		}
		
		//查找，是否有相应的用户，返回布尔值
		public boolean searchByuser(String user){
			boolean found = false;
			//work##查询使用 gettablereadableDatabase
			SQLiteDatabase db = sn_host_db.getReadableDatabase();
			if(db.isOpen()){
				Cursor cursor = db.rawQuery("select user from sn_hosts where user=?", new String[]{user});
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
	
}
