/*
 * Collects a user string, which is uppercased, and a description, typed or picked from a spinner
 * of presets, then passes them to Passinput. Extras from the launching intent (pass_last,
 * userString_last, descriString_last) refill the fields and are passed on. If User_dao already
 * holds the user string, a confirmation dialog must be accepted, and that path adds a "coverage"
 * extra. The static NewSocket.lock flag keeps the dialog from opening twice and is released by
 * either dialog button. Back and the last button both return to MainActivity.
 */
package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.dbdao.User_dao;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.ShrefUtil;

import java.util.List;

@SuppressLint({ "NewApi", "DefaultLocale" })
public class Userinput extends Activity {
	private List<String> list;
	private TextView tv_jianjie = null;
	private Spinner sp_describe = null;
	private Button btn_last = null, btn_next = null;
	private EditText et_user = null, et_describe = null;
	private Intent intent = null;
	int size = -1;
	// Taken from the "pass_last" extra; when present it is always forwarded to Passinput as
	// "passinput_pass".
	private String passinput_pass = null;
	/**
	 * 已存在 弹窗
	 */
	private Dialog SNexists_Dialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinput);
		intent = getIntent();
		size = intent.getIntExtra("size", -1);
		btn_last = (Button) findViewById(R.id.btn_last);
		btn_next = (Button) findViewById(R.id.btn_next);
		et_user = (EditText) findViewById(R.id.et_user);
		et_describe = (EditText) findViewById(R.id.et_describe);
		sp_describe = (Spinner) findViewById(R.id.sp_describe);
		tv_jianjie = (TextView) findViewById(R.id.tv_jianjie);
		if (intent.getStringExtra("pass_last") != null) {
			passinput_pass = intent.getStringExtra("pass_last");
		}
		if (intent.getStringExtra("userString_last") != null) {
			et_user.setText(intent.getStringExtra("userString_last"));
		}
		registerListener();
	}
	@SuppressLint("NewApi")
	private void registerListener() {
		tv_jianjie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Tapping the label toggles the soft keyboard, showing it or hiding it.
				inputMethodManager.toggleSoftInput(
						0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		sp_describe
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Any position above 0 copies the entry at the same index of
						// R.array.describes, so the spinner entries must line up with that array.
						if (position != 0) {
							et_describe.setText(getResources()
									.getStringArray(R.array.describes)[position]);
						} else {
							et_describe.setText("");
							// Position 0 counts as no preset: it clears the field and restores the
							// earlier description, unless that description matches the "监控器…"
							// pattern used for generated names.
							if (intent.getStringExtra("descriString_last") != null) {
								if (!intent.getStringExtra("descriString_last")
										.matches("[监][控][器].*")) {
									et_describe.setText(intent
											.getStringExtra("descriString_last"));
								}
							}
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		btn_last.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lastbtn_press();
			}
		});
		btn_next.setOnClickListener(new View.OnClickListener() {
			@SuppressLint({ "DefaultLocale", "ShowToast",
				"WorldReadableFiles" })
				@Override
				public void onClick(View v) {
					/*
					 * 进入Passinput页面
					 */
					String userString = et_user.getText().toString()
							.toUpperCase();
					String descriString = et_describe.getText().toString();
					User_dao user_dao = new User_dao(Userinput.this);
					// True means the user string is already stored, which sends the flow to the
					// confirmation dialog instead of straight to Passinput.
					boolean search = user_dao.searchByuser(userString);
					if (!search) {
						Intent intent = new Intent(Userinput.this,
								Passinput.class);
						// With no description, the next counter value goes out as "ss" in place of
						// "describe" (end=2 gives ss=3). The counter is not written back here.
						if (descriString.equals("")) {
							ShrefUtil shrefUtil = new ShrefUtil(
									Userinput.this, "data");
							int ss = shrefUtil.readInt("end");
							System.out.println("ss:::" + ss);
							if (ss == -1) {
								ss = 1;
							} else {
								ss++;
							}
							intent.putExtra("ss", ss);
							intent.putExtra("user", userString);
							if (passinput_pass != null) {
								intent.putExtra("passinput_pass", passinput_pass);
							}
						} else {
							if (passinput_pass != null) {
								intent.putExtra("passinput_pass", passinput_pass);
							}
							intent.putExtra("user", userString);
							intent.putExtra("describe", descriString);
						}
						// Checks run after the intent is built: an empty string shows SN_shuru,
						// more than 40 characters shows SN_shuru_nohefa, and either case keeps
						// this screen open.
						if (!"".equals(userString)) {
							if (userString.length() <= 40) {
								startActivity(intent);
								overridePendingTransition(R.anim.push_up_in,
										R.anim.push_up_out);
								finish();
							} else {
								Toast.makeText(
										Userinput.this,
										Userinput.this
												.getResources()
												.getString(
														R.string.SN_shuru_nohefa),
										1500).show();
							}
						} else {
							Toast.makeText(
									Userinput.this,
									Userinput.this.getResources().getString(
											R.string.SN_shuru), 1500).show();
						}
					} else if (!NewSocket.lock) {
						NewSocket.lock = true;
						create_SNexists_Dialog(
								Userinput.this,
								getResources().getString(
										R.string.sn_exists_msg));
						SNexists_Dialog.show();
					}
				}
			});
	}

	/**
	 * 已存在 弹窗
	 * @param context
	 * @param msg
	 */
	private Dialog create_SNexists_Dialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.exit_dialog,
				null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_exit);// 加载布局
		Button btn_1 = (Button) v.findViewById(R.id.btn_1);
		Button btn_2 = (Button) v.findViewById(R.id.btn_2);
		TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);
		btn_1.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				if (SNexists_Dialog != null) {
					SNexists_Dialog.cancel();
				}
				// The lock is released before validation, so a later validation toast still leaves
				// next usable.
				NewSocket.lock=false;
				// The fields are read again when the user confirms, so edits made while the dialog
				// was open are used.
				String userString = et_user.getText().toString().toUpperCase();
				String descriString = et_describe.getText().toString();
				Intent intent = new Intent(Userinput.this,
						Passinput.class);
				if (descriString.equals("")) {
					ShrefUtil shrefUtil = new ShrefUtil(Userinput.this,
							"data");
					int ss = shrefUtil.readInt("end");
					System.out.println("ss:::" + ss);
					if (ss == -1) {
						ss = 1;
					} else {
						ss++;
					}
					intent.putExtra("ss", ss);
					intent.putExtra("user", userString);
					if (passinput_pass != null) {
						intent.putExtra("passinput_pass", passinput_pass);
					}
				} else {
					if (passinput_pass != null) {
						intent.putExtra("passinput_pass", passinput_pass);
					}
					intent.putExtra("user", userString);
					intent.putExtra("describe", descriString);
				}
				// Tells Passinput that this entry replaces an existing user rather than adding a
				// new one.
				intent.putExtra("coverage", "coverage");
				if (!"".equals(userString)) {
					if (userString.length() <= 40) {
						startActivity(intent);
						overridePendingTransition(R.anim.push_up_in,
								R.anim.push_up_out);
						finish();
					} else {
						Toast.makeText(
								Userinput.this,
								Userinput.this
										.getResources()
										.getString(
												R.string.SN_shuru_nohefa),
								1500).show();
					}
				} else {
					Toast.makeText(
							Userinput.this,
							Userinput.this.getResources().getString(
									R.string.SN_shuru), 1500).show();
				}
			}
		});
		btn_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SNexists_Dialog != null) {
					SNexists_Dialog.cancel();
				}
				NewSocket.lock=false;
			}
		});
		SNexists_Dialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式的Dialog
		// With back disabled, the lock can only be released by btn_1 or btn_2.
		SNexists_Dialog.setCancelable(false);// 不可以用“返回键”取消
		SNexists_Dialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		return SNexists_Dialog;
	}
	/**
	 * 上一步
	 */
	private void lastbtn_press() {
		// Opens MainActivity and finishes this screen instead of just popping it.
		Intent intent = new Intent(Userinput.this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		finish();
	}
	/**
	 * 设置返回 键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is sent through lastbtn_press and returns false without calling super, so the
		// default back handling never runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			lastbtn_press();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
