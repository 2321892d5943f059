/*
 * Keeps per-user records of user name, description and password in the infos table and offers add,
 * delete, delete-all, listing, lookups by user and updates of the description or password. Every
 * method opens its own handle from User_db, runs one statement and closes the handle before
 * returning. Lookups return null, false or an empty list when nothing matches or the handle isn't
 * open; the user column isn't unique, so lookups take the first matching row while delete and the
 * updates touch every matching row.
 */
package com.daltanix.monitors_app_wohua.dbdao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.daltanix.monitors_app_wohua.bean.Userinfos;
import com.daltanix.monitors_app_wohua.db.User_db;

import java.util.ArrayList;
import java.util.List;

public class User_dao {

	private Context context;
	private User_db user_db ;

	public User_dao(Context context) {
		this.context = context;
		user_db = new User_db(context);
	}
	
	//添加一条数据
	public void add(String user,String describe,String passwd){
		//因为数据库写入数据，所有使用useDB。getWritableDatabase
		SQLiteDatabase db = user_db.getWritableDatabase();
		if(db.isOpen()){
			//		sql 写入语句work########写入和删除 gettableDatabase
			db.execSQL("insert into infos (id,user,describe,passwd) values (null,?,?,?)",new Object[]{user,describe,passwd});
			db.close();
			Log.i("add", "add");
		}
		
	}
	
	
	//删除 只需要user
		public void delete(String user){
			// Handles from getReadableDatabase are writable whenever the database can be opened
			// for writing, which is why the delete and update methods work through this call.
			SQLiteDatabase db = user_db.getReadableDatabase();
			if(db.isOpen()){
				String sql = "delete from infos where user=?";
				db.execSQL(sql, new Object[]{user});
				db.close();
				Log.i("del", "del");
			}
		}
		
		
		//删除所有
		public void deleteall(){
			SQLiteDatabase db = user_db.getReadableDatabase();
			if(db.isOpen()){
				// Without a where clause, every row in infos is removed.
				String sql = "delete from infos ";//不要写where
				db.execSQL(sql);
				db.close();
				Log.i("delall", "delall");
			}
		}
	
		//得到所有的描述信息列表
		public List<String> getdescribe(){
			SQLiteDatabase db = user_db.getReadableDatabase();
			List<String> userinfo = new ArrayList<String>();
			if(db.isOpen()){
//				work##查询使用 gettablereadableDatabase
				Cursor cursor = db.rawQuery("select describe from infos", null);
				while(cursor.moveToNext()){
					String describe = cursor.getString(0);
					userinfo.add(describe);
				}
				cursor.close();
				db.close();
				return userinfo;
			}
			return  userinfo ;
		}
		
		
		//得到所有用户名列表
		public List<String> getuserstring(){
			SQLiteDatabase db = user_db.getReadableDatabase();
			List<String> userinfo = new ArrayList<String>();
			if(db.isOpen()){
//				work##查询使用 gettablereadableDatabase
				Cursor cursor = db.rawQuery("select user from infos", null);
				while(cursor.moveToNext()){
					String user = cursor.getString(0);
					userinfo.add(user);
				}
				cursor.close();
				db.close();
				return userinfo;
			}
			return  userinfo ;
		}
		
		
		//查询最后一个描述信息
		public String searchdescribeByMaxid(){
			String describe = null;
			//work##查询使用 gettablereadableDatabase
			SQLiteDatabase db = user_db.getReadableDatabase();
			if(db.isOpen()){
				Cursor cursor = db.rawQuery("select describe from infos", null);
				// The select has no order by, so this takes the last row SQLite returns for an
				// unordered scan; with an empty table, describe stays null.
				if(cursor.moveToLast()){
					describe = cursor.getString(0);
					cursor.close();
					db.close();
				}else{
					cursor.close();
					db.close();
				}
				
			}
			return describe;
		}
		
		
		//查找，是否有相应的用户，返回布尔值
		public boolean searchByuser(String user){
			boolean found = false;
			//work##查询使用 gettablereadableDatabase
			SQLiteDatabase db = user_db.getReadableDatabase();
			if(db.isOpen()){
				Cursor cursor = db.rawQuery("select user from infos where user=?", new String[]{user});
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
		
		
		
		//全部信息
		public List<Userinfos> getallinfo(){
			SQLiteDatabase db = user_db.getReadableDatabase();
			List<Userinfos> userinfo = new ArrayList<Userinfos>();
			if(db.isOpen()){
//				work##查询使用 gettablereadableDatabase
				Cursor cursor = db.rawQuery("select * from infos", null);
				while(cursor.moveToNext()){
					// Index 0 is id, so 1, 2 and 3 are user, describe and passwd in the CREATE
					// TABLE order; changing that column order breaks this mapping.
					String user = cursor.getString(1);
					String describe = cursor.getString(2);
					String passwd = cursor.getString(3);
					Userinfos userinfos = new Userinfos(user, describe, passwd) ;
					
					userinfo.add(userinfos);
				}
				cursor.close();
				db.close();
				return userinfo;
			}
			return  userinfo ;
		}


		//查找密码
		public String findpassbyuser(String user){
			// Null tells the caller that no matching user was found or that the handle wasn't
			// open.
			String passwd=null;
			SQLiteDatabase db = user_db.getReadableDatabase();
			if(db.isOpen()){
				Cursor cursor = db.rawQuery("select passwd from infos where user=?", new String[]{user});
				if(cursor.moveToNext()){
					passwd = cursor.getString(0);
				}
				cursor.close();
				db.close();
			}
			return passwd;
		}
		
		
		//查找描述信息
		public String finddesbyuser(String user){
			String describe = null;
			SQLiteDatabase db = user_db.getReadableDatabase();
			if(db.isOpen()){
				Cursor cursor = db.rawQuery("select describe from infos where user=?", new String[]{user});
				if(cursor.moveToNext()){
					describe = cursor.getString(0);
				}
				cursor.close();
				db.close();
			}
			return describe;
		}
		
		
		//修改描述信息
				public void updatedesByuser(String user,String describe){
					SQLiteDatabase db = user_db.getReadableDatabase();
					if(db.isOpen()){
						// rawQuery only prepares the statement; the update is carried out when the
						// cursor is first stepped, so moveToNext is what applies the change, and
						// closing the cursor without it would leave the rows unchanged.
						Cursor cursor = db.rawQuery("update infos set describe=? where user=?", new String[]{describe,user});
						cursor.moveToNext();
						cursor.close();
						db.close();
					}
		}
		
		
		//修改密码
		public void updatepassByuser(String user,String pass){
			SQLiteDatabase db = user_db.getReadableDatabase();
			if(db.isOpen()){
				// Same pattern as the description update: stepping the cursor runs the update,
				// which sets the password on every row for that user.
				Cursor cursor = db.rawQuery("update infos set passwd=? where user=?", new String[]{pass,user});
				cursor.moveToNext();
				cursor.close();
				db.close();
			}
}

}
