/*
 * Instrumentation test that inserts three user records through User_dao using the test's Android
 * context; each record is an id, a description and a password.
 */
package com.daltanix.monitors_app_wohua.test;

import android.test.AndroidTestCase;

import com.daltanix.monitors_app_wohua.bean.Userinfos;
import com.daltanix.monitors_app_wohua.dbdao.User_dao;

public class UnitTest extends AndroidTestCase {

	public void testAdd(){
		// No assertions follow, so the test passes unless an add call throws.
		User_dao dao = new User_dao(getContext());
		Userinfos i1 = new Userinfos("ID1125001", "监控器一","Passwd001");
		dao.add(i1.getUser(),i1.getDescribe(),i1.getPasswd());
		Userinfos i2 = new Userinfos("ID1125", "监控器二","Passwd");
		dao.add(i2.getUser(),i2.getDescribe(),i2.getPasswd());
		Userinfos i3 = new Userinfos("fgf", "监控器三","fgh");
		dao.add(i3.getUser(),i3.getDescribe(),i3.getPasswd());
	}
}
