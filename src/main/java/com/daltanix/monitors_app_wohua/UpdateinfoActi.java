/*
 * Edits the description and password stored for the user named by the "user" extra, filling both
 * fields from User_dao first. On confirm the password must be non-empty and at most 40 characters.
 * An empty description is replaced by "监控器" plus the next number of the "end" counter in the
 * "data" preferences. After both updates it sends MSG_UPINFOS to Req_res.recHandler and finishes.
 */
package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.dbdao.User_dao;
import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.Req_res;
import com.daltanix.monitors_app_wohua.util.ShrefUtil;

public class UpdateinfoActi extends Activity {
	private EditText et_describe = null;
	private EditText et_passwd = null;
	User_dao user_dao = null;
	/**
	 * Key for every User_dao lookup and update on this screen.
	 */
	String  user=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updateinfo);
		Intent intent=getIntent();
		user=intent.getStringExtra("user");
		et_describe = (EditText) findViewById(R.id.et_describe2);
		et_passwd = (EditText) findViewById(R.id.et_passwd2);
		user_dao = new User_dao(this);
		et_describe.setText(user_dao.finddesbyuser(user));
		et_passwd.setText(user_dao.findpassbyuser(user));
	}

	@SuppressLint("ShowToast")
	public void onclik22(View v) {
		switch (v.getId()) {
		case R.id.btn_return2:
			finish();
			break;
		case R.id.btn_queren2:
			String describe2 = et_describe.getText().toString();
			String passwd2 = et_passwd.getText().toString();
			// The length check runs first, so a password over 40 characters gets
			// passwd_shuru_nohefa before the emptiness check.
			if (passwd2.length() <= 40) {
				if (!"".equals(passwd2)) {
					if (!"".equals(describe2)) {
						user_dao.updatedesByuser(user, describe2);
					}else{
						ShrefUtil shrefUtil=new ShrefUtil(this, "data");
						// -1 starts the counter at 1; otherwise it takes the next number. For
						// example, end=3 saves 监控器4 and writes 4 back.
						int ss=shrefUtil.readInt("end");
						if(ss==-1){
							ss=1;
						}else{
							ss++;
						}
						user_dao.updatedesByuser(user, "监控器"+ss);
						shrefUtil.write("end", ss);
					}
					user_dao.updatepassByuser(user, passwd2);
					Toast.makeText(
							this,
							getResources()
									.getString(R.string.update_suc),
							1000).show();
					// Sent only after both updates, so whoever handles MSG_UPINFOS sees the new
					// values.
					Req_res.recHandler.sendEmptyMessage(Cmds.MSG_UPINFOS);
					finish();
				} else {
					Toast.makeText(
							this,
							getResources()
									.getString(R.string.correct_character),
							1000).show();
				}
			} else {
				Toast.makeText(
						this,
						getResources()
								.getString(R.string.passwd_shuru_nohefa),
						1500).show();
			}
			break;
		}
	}
}
