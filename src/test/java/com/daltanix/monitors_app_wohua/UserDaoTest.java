/*
 * Runs one User_dao through add, lookup, description and password updates, listing and delete on
 * Robolectric's application database, checking each change by reading it back.
 */
package com.daltanix.monitors_app_wohua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltanix.monitors_app_wohua.bean.Userinfos;
import com.daltanix.monitors_app_wohua.dbdao.User_dao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Keeping monitors in the database, as test/UnitTest does it on a device. */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

	@Test
	public void addFindUpdateListAndDelete() {
		User_dao dao = new User_dao(RuntimeEnvironment.getApplication());
		dao.add("AB12345678", "监控器一", "Passwd001");
		dao.add("CD12345678", "客厅", "Passwd");
		assertTrue(dao.searchByuser("AB12345678"));

		dao.updatedesByuser("AB12345678", "门口");
		dao.updatepassByuser("AB12345678", "newpass");
		List<Userinfos> all = dao.getallinfo();
		assertEquals(2, all.size());
		// Index 0 is read as the first monitor added, so these checks depend on getallinfo listing
		// rows in the order they were added.
		assertEquals("AB12345678", all.get(0).getUser());
		assertEquals("门口", all.get(0).getDescribe());
		assertEquals("newpass", all.get(0).getPasswd());

		dao.delete("AB12345678");
		assertFalse(dao.searchByuser("AB12345678"));
		// After the delete the other monitor is the only row left, which is why it now sits at
		// index 0.
		assertEquals("CD12345678", dao.getallinfo().get(0).getUser());
	}
}
