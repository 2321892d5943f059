/*
 * Lists the saved monitors in a grid and, on first creation, opens the connection to the server.
 * CreateSocketThread connects in the background and publishes the socket and its stream in
 * NewSocket under the NewSocket.class lock. CreateReceiveThread reads whole frames from whichever
 * stream is current into Req_res.ReceiveBuf and announces each one to Req_res.recHandler. It waits
 * until that handler has run before reading the next frame. Both threads report through send(), so
 * results reach whichever screen last set Req_res.recHandler; this screen sets it in onCreate.
 */
package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.bean.Userinfos;
import com.daltanix.monitors_app_wohua.bean.ViewTag;
import com.daltanix.monitors_app_wohua.dbdao.Sn_host_dao;
import com.daltanix.monitors_app_wohua.dbdao.User_dao;
import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.DataConvert;
import com.daltanix.monitors_app_wohua.util.Host_Port;
import com.daltanix.monitors_app_wohua.util.Millis;
import com.daltanix.monitors_app_wohua.util.Mydialog;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 主界面: 已保存的监控器列表; 建立与服务器的连接(socket线程和接收线程)
 */
@SuppressLint("ShowToast")
public class MainActivity extends Activity {
	/**
	 * Stores the chosen server under the key host, as a 1-based index into Host_Port.hosts and
	 * Host_Port.ports.
	 */
	public static SharedPreferences pre_host_current = null;
	/** 接收线程收到的当前一帧的长度 **/
	public static int count = 0;
	/**
	 * Kept so that CreateReceiveThread can see a reader that is still alive and not start a second
	 * one.
	 */
	public static Thread socReceiveThread = null;
	private GridView gv_main = null;
	private Button btn_newID = null;
	private List<Userinfos> infos = null;
	private Dialog longclikDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 各界面在主线程里发送请求
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
		/** 将Handler传递给Req_res，由其利用这个handler发送更新消息 **/
		Req_res.recHandler = handler;
		gv_main = (GridView) findViewById(R.id.gv_main);
		btn_newID = (Button) findViewById(R.id.btn_newID);
		refresh();
		registerListener();

		/** 获取主机号, 没有保存时用2 **/
		pre_host_current = getSharedPreferences("host_current", Context.MODE_PRIVATE);
		// -20 marks a missing key. The default written is 2, which selects hosts[1] and ports[1]
		// below.
		if (pre_host_current.getInt("host", -20) == -20) {
			SharedPreferences.Editor editor2 = pre_host_current.edit();
			editor2.putInt("host", 2);
			editor2.commit();
		}
		int host_current = pre_host_current.getInt("host", -20);
		// ThreadFLag stays set after the first creation, so recreating this screen opens no second
		// connection or reader.
		if (!NewSocket.ThreadFLag) {
			CreateSocketThread(Host_Port.hosts[host_current - 1], Host_Port.ports[host_current - 1]);
			CreateReceiveThread();
			NewSocket.ThreadFLag = true;
		}
	}

	private void registerListener() {
		/** 添加监控器 **/
		btn_newID.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, Userinput.class);
				// Userinput receives the number of saved monitors as size, and this screen
				// finishes instead of staying under it.
				intent.putExtra("size", infos.size());
				startActivity(intent);
				finish();
			}
		});
		/** 登录监控器 **/
		gv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, Passinput.class);
				// Passinput receives the SN, description and saved password of the tapped cell.
				intent.putExtra("user", infos.get(position).getUser());
				intent.putExtra("describe", infos.get(position).getDescribe());
				intent.putExtra("passinput_pass", infos.get(position).getPasswd());
				startActivity(intent);
				finish();
			}
		});
		/** 长按: 删除或修改 **/
		gv_main.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Captured as final so that the dialog buttons act on this cell's SN even after
				// infos is reloaded.
				final String user = infos.get(position).getUser();
				longclikDialog = Mydialog.createlongclikitems(MainActivity.this);
				longclikDialog.findViewById(R.id.btn_deleteinfo).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes the SN from both tables, then reloads the grid.
						new User_dao(MainActivity.this).delete(user);
						new Sn_host_dao(MainActivity.this).delete(user);
						longclikDialog.cancel();
						refresh();
					}
				});
				longclikDialog.findViewById(R.id.btn_detailinfo).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						longclikDialog.cancel();
						Intent intent = new Intent(MainActivity.this, UpdateinfoActi.class);
						intent.putExtra("user", user);
						startActivity(intent);
					}
				});
				longclikDialog.show();
				return true;
			}
		});
	}

	/** 重新读取已保存的监控器 **/
	private void refresh() {
		infos = new User_dao(this).getallinfo();
		gv_main.setAdapter(new MyAdapter(this));
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the main thread for the messages that send() posts from the socket threads
			// while this is the registered handler.
			if (msg.what == Cmds.MSG_CREATESOC_SUCCESS) {
				Toast.makeText(MainActivity.this, getResources().getString(R.string.con_suc), 1500).show();
			} else if (msg.what == Cmds.MSG_CREATESOC_FAIL) {
				Toast.makeText(MainActivity.this, getResources().getString(R.string.con_fail), 1500).show();
			} else if (msg.what == Cmds.MSG_NET_EXCEPTION) {
				Toast.makeText(MainActivity.this, getResources().getString(R.string.net_duan), 1500).show();
			} else if (msg.what == Cmds.MSG_UPINFOS) {
				refresh();
			}
			// Drops any queued MSG_RECEIVE_MESSAGE after each message; none of the branches above
			// acts on a received frame.
			handler.removeMessages(Cmds.MSG_RECEIVE_MESSAGE);
		}
	};

	/**
	 * 在后台线程里连接服务器: 成功发1, 失败发2
	 */
	public static void CreateSocketThread(final String host, final int port) {
		new Thread() {
			public void run() {
				try {
					Socket socket = new Socket();
					// Blocks for up to Millis.SOCKET_CON ms. A refused or timed-out connect lands
					// in the catch block and reports failure.
					socket.connect(new InetSocketAddress(host, port), Millis.SOCKET_CON);
					synchronized (NewSocket.class) {// 与接收线程的断开判断互斥
						// Replacing inputStream is what moves the receive thread off a broken
						// stream and onto this one.
						NewSocket.socket = socket;
						NewSocket.inputStream = socket.getInputStream();
						NewSocket.SocketStatus = true;
					}
					send(Cmds.MSG_CREATESOC_SUCCESS);
				} catch (IOException e) {
					e.printStackTrace();
					NewSocket.SocketStatus = false;
					send(Cmds.MSG_CREATESOC_FAIL);
				}
			}
		}.start();
	}

	/**
	 * 接收线程: 每次读一整帧放到Req_res.ReceiveBuf, 发3, 等handler处理完再读下一帧;
	 * 连接断开发24. 换了连接(NewSocket.inputStream)后接着读新的连接.
	 */
	public static void CreateReceiveThread() {
		// Returns early while the reader is alive, so it never runs twice.
		if (socReceiveThread != null && socReceiveThread.isAlive()) {
			return;
		}
		socReceiveThread = new Thread() {
			public void run() {
				// The last stream that failed. It is not read again, and the loop sleeps until a
				// different stream is published.
				InputStream broken = null;
				// The loop ends only when NewSocket.iscon turns false or the thread is
				// interrupted.
				while (NewSocket.iscon) {
					InputStream in = NewSocket.inputStream;
					try {
						if (in == null || in == broken) {
							Thread.sleep(100);// 等待新的连接
							continue;
						}
						DataInputStream din = new DataInputStream(in);
						byte[] head = new byte[14];
						// A frame is a 14-byte head whose bytes 2 to 5 hold the total frame
						// length, big-endian and counting the head. For 00 00 00 20 the length is
						// 32, so 18 more bytes are read.
						din.readFully(head);
						int msglen = DataConvert.byteToInt2(Arrays.copyOfRange(head, 2, 6));
						// A length under 14 cannot cover the head, so the stream is treated as
						// broken.
						if (msglen < 14) {
							throw new IOException("msglen " + msglen);
						}
						// copyOf keeps the head and pads the array to msglen, so the body fills in
						// from index 14.
						byte[] buf = Arrays.copyOf(head, msglen);
						din.readFully(buf, 14, msglen - 14);
						Req_res.ReceiveBuf = buf;
						count = msglen;
						// The latch holds this thread until the handler has run. The runnable is
						// posted after the message, so it runs only once the message has been
						// handled, and ReceiveBuf is not overwritten while in use. After 10 s the
						// reader moves on regardless.
						final CountDownLatch done = new CountDownLatch(1);
						Handler h = Req_res.recHandler;
						// With no handler registered, the frame stays in ReceiveBuf unannounced
						// and the next frame is read.
						if (h == null) {
							continue;
						}
						h.sendEmptyMessage(Cmds.MSG_RECEIVE_MESSAGE);
						h.post(new Runnable() {
							public void run() {
								done.countDown();
							}
						});
						done.await(10, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						return;
					} catch (IOException e) {
						// Remembering the failed stream stops a loop of failing reads on it.
						broken = in;
						synchronized (NewSocket.class) {
							// This holds the same lock as CreateSocketThread's publish. A failure
							// of a stream that a new connection has already replaced neither marks
							// the socket down nor reports MSG_NET_EXCEPTION.
							if (in == NewSocket.inputStream) {
								NewSocket.SocketStatus = false;
								send(Cmds.MSG_NET_EXCEPTION);
							}
						}
					}
				}
			}
		};
		socReceiveThread.start();
	}

	private static void send(int what) {
		if (Req_res.recHandler != null) {
			Req_res.recHandler.sendEmptyMessage(what);
		}
	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public MyAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Recycled cells keep their ViewTag, so inflation and view lookups happen once per
			// cell.
			if (view == null) {
				view = inflater.inflate(R.layout.main_gridview_item, null);
				view.setTag(new ViewTag(view));
			}
			ViewTag viewTag = (ViewTag) view.getTag();
			viewTag.getImg_show().setImageResource(R.drawable.jk);
			// 默认描述(监控器N)显示序列号
			String describe = infos.get(position).getDescribe();
			// A description starting with the three characters in the pattern is replaced by the
			// SN; any other description is shown as saved.
			viewTag.getTv_name().setText(describe.matches("[\u76d1][\u63a7][\u5668].*") ? infos.get(position).getUser() : describe);
			return view;
		}
	}
}
