/*
 * Builds request frames and writes them to the shared NewSocket.socket, then maps reply codes back
 * to Result111 values. Every con method follows the same sequence: check the socket, create a
 * Message11 whose last constructor argument is the segment count, give one length per segment to
 * setBuflens, give the matching buffers to setBufs in the same order, call encode(), and write
 * resultBuf. Fixed header values and a Cmds command code are passed to every Message11. Requests
 * built on CUSTOM_REQ always carry the device ID first and a Cmds sub-command second. I/O failures
 * are printed and swallowed, so no caller learns whether a request went out.
 */
package com.daltanix.monitors_app_wohua.util;

import android.app.Dialog;
import android.os.Handler;

import com.daltanix.monitors_app_wohua.bean.Message11;

import java.io.IOException;
import java.io.OutputStream;
import java.net.UnknownHostException;

/**
 * 请求和反馈
 */
public class Req_res
{
	/**
	 * These fields are static, so one value is shared by every caller in the process rather than
	 * held per instance.
	 */
	public static boolean iscon = false;	
	public static Dialog dialog = null;
	public static byte[] ReceiveBuf;
	public static boolean CmdWaite=false;		
	public static short  CmdWaiteID;	
	
	/**
	 * An Android Handler, which delivers messages on the thread of the Looper it was created with.
	 */
	public static Handler recHandler;
	/**
	 * 登陆 reqtype=0x19;
	 */
	public static void conSubscribe(String account, String password)
	{
		// With no socket the call returns without sending anything, and the caller gets no sign
		// that the request was skipped.
		if (null != NewSocket.socket)
		{
			try
			{
				// The stream is fetched from the shared socket on every call rather than cached,
				// so each request goes to whichever socket NewSocket holds at that moment.
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				// The segment count here is 2, matching the two lengths and the two buffers set
				// below: account first, then password.
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CMD_SUBSCRIBE_REQ,
						2);
				// Each length is the character count from String.length(), and stringToBytes is
				// given that same count, so each length and its buffer stay paired position by
				// position.
				message11.setBuflens(
						account.length(),
						password.length());
				message11.setBufs(
						DataConvert.stringToBytes(account, account.length()),
						DataConvert.stringToBytes(password, password.length()));
				// encode() is called only after both setters, and the next line sends the
				// resultBuf it produces.
				message11.encode();
				// The whole frame goes out in a single write call; if it fails, the IOException
				// handler below prints the trace and the request is lost with no retry.
				outputStream.write(message11.resultBuf);
				System.out.println("Write soc over  " + "登陆conSubscribe");
			} catch (UnknownHostException e)
			{
				// UnknownHostException is a subclass of IOException, so this earlier clause takes
				// it first; both handlers only print the stack trace.
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 注销 reqtype=0x1a;
	 */
	public static void conUnSubscribe(String userId)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				// A single segment holding the user ID; apart from the command code and segment
				// count, the framing is the same as in conSubscribe.
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CMD_UNSUBSCRIBE_REQ,
						1);
				message11.setBuflens(
						userId.length());
				message11.setBufs(
						DataConvert.stringToBytes(userId, userId.length()));
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 开启布防 reqtype=0x25;
	 */
	public static void conGuardOn(String userId)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				// This is the same one-segment frame as conUnSubscribe; only the command code
				// differs.
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CMD_GUARDON_REQ,
						1);
				message11.setBuflens(
						userId.length());
				message11.setBufs(
						DataConvert.stringToBytes(userId, userId.length()));
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 关闭布防 reqtype=0x26;
	 */
	public static void conGuardOff(String userId)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				// This is the same one-segment user-ID frame; only CMD_GUARDOFF_REQ distinguishes
				// it from conGuardOn.
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CMD_GUARDOFF_REQ,
						1);
				message11.setBuflens(
						userId.length());
				message11.setBufs(
						DataConvert.stringToBytes(userId, userId.length()));
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 查询布防状态 reqtype=0x36;
	 */
	public static void conQueryDeviceStatus(String deviceid)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				// The single segment here is a device ID rather than a user ID, but the frame
				// layout is unchanged.
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CMD_QUERYDEVICESTATUS_REQ,
						1);
				message11.setBuflens(
						deviceid.length());
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()));
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/***
	 * 查询所有监控器数目 reqtype=0x3f;
	 * */
	public static void conQueryDeviceNums(String userId)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CMD_QUERYDEVICENUMS_REQ,
						1);
				message11.setBuflens(
						userId.length());
				message11.setBufs(
						DataConvert.stringToBytes(userId, userId.length()));
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * 查询监控器在线状态 reqtype=0x1b;
	 */
	public static void conQueryDeviceOnline(String userId)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CMD_QUERYDEVICEONLINE_REQ,
						1);
				message11.setBuflens(
						userId.length());
				message11.setBufs(
						DataConvert.stringToBytes(userId, userId.length()));
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取照片 reqtype=0x23;
	 */
	public static void conGetPicture(String id)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CMD_GETPICTURE_REQ,
						1);
				message11.setBuflens(
						id.length());
				message11.setBufs(
						DataConvert.stringToBytes(id, id.length()));
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 查询高级设置 reqtype=0x31;
	 */
	public static void conCusGetSetting(String deviceid)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				// CUSTOM_REQ puts its sub-command in the second segment; here the raw
				// ADVANCESET_QUERY bytes follow the device ID, which gives 2 segments.
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CUSTOM_REQ,
						2);
				message11.setBuflens(
						deviceid.length(),
						Cmds.ADVANCESET_QUERY.length);
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()),
						Cmds.ADVANCESET_QUERY);
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存高级设置 reqtype=0x31;
	 */
	public static void conCusSetSetting(String deviceid, byte[] settindData)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				// Three segments: device ID, ADVANCESET_SET, then settindData as given. Taking
				// settindData.length on a null array throws NullPointerException, which the
				// IOException handlers do not catch.
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CUSTOM_REQ,
						3);
				message11.setBuflens(
						deviceid.length(),
						Cmds.ADVANCESET_SET.length,
						settindData.length);
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()),
						Cmds.ADVANCESET_SET,
						settindData);
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * 打开AP连接 ；reqtype=0x31;
	 */
	public static void conCusOPENWIFI(String deviceid)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				System.out.println("打开wifi wifi_random：" + Cmds.wifi_random);
				// A one-byte segment holding Cmds.wifi_random. The cast keeps only the low 8 bits,
				// so 300 becomes 44.
				byte[] wifi_data = new byte[1];
				wifi_data[0] = (byte) Cmds.wifi_random;
				// Four segments in order: device ID, WIFI_OPEN_CLOSE_CON, WIFI_OPEN_CLOSE_CON_1,
				// and the random byte.
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CUSTOM_REQ,
						4);
				message11.setBuflens(
						deviceid.length(),
						Cmds.WIFI_OPEN_CLOSE_CON.length,
						Cmds.WIFI_OPEN_CLOSE_CON_1.length,
						1);
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()),
						Cmds.WIFI_OPEN_CLOSE_CON,
						Cmds.WIFI_OPEN_CLOSE_CON_1,
						wifi_data);
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * 关闭AP连接 ；reqtype=0x31;
	 */
	public static void conCusCLOSEWIFI(String deviceid)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				System.out.println("关闭wifi wifi_random：" + Cmds.wifi_random);
				byte[] wifi_data = new byte[1];
				wifi_data[0] = (byte) Cmds.wifi_random;
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CUSTOM_REQ,
						4);
				// conCusOPENWIFI uses the same four-segment layout; this method differs only by
				// sending WIFI_OPEN_CLOSE_CON_0 in third place.
				message11.setBuflens(
						deviceid.length(),
						Cmds.WIFI_OPEN_CLOSE_CON.length,
						Cmds.WIFI_OPEN_CLOSE_CON_0.length,
						1);
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()),
						Cmds.WIFI_OPEN_CLOSE_CON,
						Cmds.WIFI_OPEN_CLOSE_CON_0,
						wifi_data);
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * wifi 界面传ap which pass ；reqtype=0x31;
	 */
	public static void conCusWIFI_AP_PASS(String deviceid, String ap, String pass)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				System.out.println("发送ap和密码 wifi_random：" + Cmds.wifi_random);
				byte[] wifi_data = new byte[1];
				wifi_data[0] = (byte) Cmds.wifi_random;
				// Four segments: device ID, WIFI_AP_PASS, then the ap and pass strings, each
				// length lined up with its buffer in the same position.
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CUSTOM_REQ,
						4);
				message11.setBuflens(
						deviceid.length(),
						Cmds.WIFI_AP_PASS.length,
						ap.length(),
						pass.length());
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()),
						Cmds.WIFI_AP_PASS,
						DataConvert.stringToBytes(ap, ap.length()),
						DataConvert.stringToBytes(pass, pass.length()));
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * wifi 切到后台时 传cancel给设备端 ；reqtype=0x31;
	 */
	public static void conCusWIFI_CANCEL(String deviceid)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				System.out.println("wifi 取消wifi_random：" + Cmds.wifi_random);
				byte[] wifi_data = new byte[1];
				wifi_data[0] = (byte) Cmds.wifi_random;
				// Three segments: device ID, WIFI_CANCEL, and the one-byte wifi_random value.
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CUSTOM_REQ,
						3);
				message11.setBuflens(
						deviceid.length(),
						Cmds.WIFI_CANCEL.length,
						1);
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()),
						Cmds.WIFI_CANCEL,
						wifi_data);
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * 发送wifi状态 ；reqtype=0x31;
	 */
	public static void conCusWIFI_STATE(String deviceid)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				System.out.println("发送wifi 状态 wifi_random：" + Cmds.wifi_random);
				byte[] wifi_data = new byte[1];
				wifi_data[0] = (byte) Cmds.wifi_random;
				// This has the same three-segment layout as conCusWIFI_CANCEL, with WIFI_STATE as
				// the sub-command.
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CUSTOM_REQ,
						3);
				message11.setBuflens(
						deviceid.length(),
						Cmds.WIFI_STATE.length,
						1);
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()),
						Cmds.WIFI_STATE,
						wifi_data);
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/***
	 * 确认wifi 状态的消息
	 * */
	public static void conCusWIFI_QUEREN(String deviceid, byte[] state)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				System.out.println("wifi 状态的确认  wifi_random：" + Cmds.wifi_random);
				byte[] wifi_data = new byte[1];
				wifi_data[0] = (byte) Cmds.wifi_random;
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CUSTOM_REQ,
						4);
				// The third length is fixed at 1 and is not taken from the state array, and the
				// one-byte wifi_random segment comes fourth.
				message11.setBuflens(
						deviceid.length(),
						Cmds.WIFI_QUEREN.length,
						1,
						1);
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()),
						Cmds.WIFI_QUEREN,
						state,
						wifi_data);
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/***
	 * 监控器版本号
	 * */
	public static void conCusMON_VER_NO(String deviceid)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				System.out.println("监控器版本号 发送conCusMON_VER_NO");
				// Two segments: device ID, then MON_VER_NO. The reboot, remote download,
				// timed-guard query and alarm-picture requests below use the same shape, each with
				// its own sub-command.
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CUSTOM_REQ,
						2);
				message11.setBuflens(
						deviceid.length(),
						Cmds.MON_VER_NO.length);
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()),
						Cmds.MON_VER_NO);
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * 重启设备
	 */
	public static void conCusREBOOT_DEVICE(String deviceid)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				System.out.println("重启设备 发送conCusREBOOT_DEVICE");
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CUSTOM_REQ,
						2);
				message11.setBuflens(
						deviceid.length(),
						Cmds.REBOOT_DEVICE.length);
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()),
						Cmds.REBOOT_DEVICE);
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 升级版本
	 */
	public static void conCusREMOTE_DOWNLOAD(String deviceid)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				System.out.println("升级监控器版本 发送conCusREMOTE_DOWNLOAD");
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CUSTOM_REQ,
						2);
				message11.setBuflens(
						deviceid.length(),
						Cmds.REMOTE_DOWNLOAD.length);
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()),
						Cmds.REMOTE_DOWNLOAD);
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 查询定时布防状态
	 */
	public static void conGET_DINGSHI_BUCHEFANG(String deviceid)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				System.out.println("查询定时布防撤防的状态   发送conGET_DINGSHI_BUCHEFANG");
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CUSTOM_REQ,
						2);
				message11.setBuflens(
						deviceid.length(),
						Cmds.GET_DINGSHI_BUCHEFANG.length);
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()),
						Cmds.GET_DINGSHI_BUCHEFANG);
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置定时布防
	 */
	public static void conSET_DINGSHI_BUCHEFANG(String deviceid, byte[] fafang_od,
			byte[] fafang_time, byte[] chefang_time)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				System.out.println("设置定时布防撤防的状态   发送conSET_DINGSHI_BUCHEFANG");
				// Five segments in order: device ID, SET_DINGSHI_BUCHEFANG, fafang_od,
				// fafang_time, chefang_time. Each array's own length is sent, and a null array
				// throws NullPointerException before anything is written.
				Message11 message11 = new Message11((short) 257,
						0,(short) 257,Cmds.CUSTOM_REQ,
						5);
				message11.setBuflens(
						deviceid.length(),
						Cmds.SET_DINGSHI_BUCHEFANG.length,
						fafang_od.length,
						fafang_time.length,
						chefang_time.length);
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()),
						Cmds.SET_DINGSHI_BUCHEFANG,
						fafang_od,
						fafang_time,
						chefang_time);
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 拉取图片请求
	 */
	public static void conGET_GET_ALARM_PICS(String deviceid)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				System.out.println(" 获取 报警图片url文件   发送conGET_GET_ALARM_PICS");
				Message11 message11 = new Message11((short) 257,
					0,(short) 257,Cmds.CUSTOM_REQ,
						2);
				message11.setBuflens(
						deviceid.length(),
						Cmds.GET_GET_ALARM_PICS.length);
				message11.setBufs(
						DataConvert.stringToBytes(deviceid, deviceid.length()),
						Cmds.GET_GET_ALARM_PICS);
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 当图片的url文件不存在时 发送重新回传照片的命令
	 */
	public static void conGET_NULL_URL(String user, String localurl)
	{
		if (null != NewSocket.socket)
		{
			try
			{
				OutputStream outputStream = NewSocket.socket
						.getOutputStream();
				System.out.println(" 发送命令重新回传照片  发送conGET_NULL_URL");
				// This reuses CMD_GETPICTURE_REQ but sends two segments, user then localurl, where
				// conGetPicture sends only one.
				Message11 message11 = new Message11((short) 257,
						0,(short) 257,Cmds.CMD_GETPICTURE_REQ,
						2);
				message11.setBuflens(user.length(),
						localurl.length());
				message11.setBufs(DataConvert.stringToBytes(user, user.length()),
						DataConvert.stringToBytes(localurl, localurl.length()));
				message11.encode();
				outputStream.write(message11.resultBuf);
			} catch (UnknownHostException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * 判读类型
	 */
	public static int get_result(byte[] user_, byte[] userRes, String deviceid)
	{
		// trim() removes leading and trailing characters up to U+0020, NUL included, so padding of
		// that kind does not stop the match against deviceid.
		String str = DataConvert.bytesToString(user_).trim();
		// A reply for another device returns -1, the same value as an unrecognised code.
		if (str.equals(deviceid))
		{
			// Each branch yields a Result111 constant equal to the code it tests, so a known code
			// comes back unchanged; for example, 504 gives RESULT_FAIL_DEVICE_OFFLINE, which is
			// 504. Codes with no branch, such as 4, 6, 500 or 506, leave resultInt at -1.
			int rect = Message11.getReciverCode(userRes);
			int resultInt = -1;
			if (rect == 0)
			{
				resultInt = Result111.RESULT_OK;
			} else if (rect == 2)
			{
				resultInt = Result111.RESULT_DEVICE_ONLINE;
			} else if (rect == 3)
			{
				resultInt = Result111.RESULT_DEVICE_OFFLINE;
			} else if (rect == 504)
			{
				resultInt = Result111.RESULT_FAIL_DEVICE_OFFLINE;
			} else if (rect == 1)
			{
				resultInt = Result111.RESULT_FORWARD_DONE;
			} else if (rect == 503)
			{
				resultInt = Result111.RESULT_FAIL_PASSWORD;
			} else if (rect == 502)
			{
				resultInt = Result111.RESULT_FAIL_UPLOAD;
			} else if (rect == 507)
			{
				resultInt = Result111.RESULT_FAIL_NOT_SUBSCRIBE;
			} else if (rect == 508)
			{
				resultInt = Result111.RESULT_FAIL_NO_DEVICEID;
			}
			return resultInt;
		}
		return -1;
	}

}
