/*
 * 中继服务器 + 监控器 替身 (stand-in, 不是重建).
 *
 * A plain stand-in for the relay server (server1.example:58889, server2.example:443) and for the monitor
 * devices behind it. It is not a rebuild of either: it answers only the frames the app sends (Message11
 * frames, see ../shared/notes/protocol.md), computes every reply from what the app sent and from the state
 * it keeps per monitor, and serves the pictures it "takes" over HTTP.
 *
 * Start:  java stubs/server/standin/RelayStandIn.java [monitors-file]      (JDK 17, from the project folder)
 *         stdin lines: "alarm <SN>", "alarm <SN> null", "online <SN>", "offline <SN>", "silent on|off", "reset"
 * Tests:  stubs/server is a test source root; import standin.RelayStandIn; RelayStandIn.start(); ... RelayStandIn.stop();
 *
 * Listens on 127.0.0.1:58889 and 127.0.0.1:443 (frames), 127.0.0.1:58890 (HTTP pictures).
 * Monitors: stubs/monitors.txt (or -Dstandin.monitors=<file>, or the first argument of main).
 * Pictures: plain JPEGs in a temp folder, URL http://127.0.0.1:58890/pics/<SN>_yyyyMMddHHmmssSSS.jpg
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class RelayStandIn {

	public static final String HOST = "127.0.0.1";
	public static final int[] PORTS = { 58889, 443 };	// 与 Host_Port.ports 相同
	public static final int HTTP_PORT = 58890;			// 图片下载
	public static volatile boolean silent = false;		// true: 读帧但不回答 (测试超时路径)
	public static volatile int gap = 300;				// 同一连接上两帧之间的最小间隔 ms
	static final int DELAY = 100;						// 回答至少在请求后100ms
	static final int TOTAL = 4;						// 上传进度帧数

	// 命令号 (util/Cmds)
	static final int ALARM_REQ = 0x10, GETPICTURE_RSP = 0x0F, SETNUMS_ACK = 0x13, SETNUMS_REQ = 0x22, SETNUMS_RSP = 0x2B,
			GUARDON_REQ = 0x25, GUARDON_ACK = 0x15, GUARDON_RSP = 0x2D, GUARDOFF_REQ = 0x26, GUARDOFF_ACK = 0x16,
			GUARDOFF_RSP = 0x2E, SUBSCRIBE_REQ = 0x19, SUBSCRIBE_RSP = 0x1C, UNSUBSCRIBE_REQ = 0x1A, UNSUBSCRIBE_RSP = 0x1D,
			GETPICTURE_REQ = 0x23, CUSTOM_REQ = 0x31, CUSTOM_RSP = 0x33, STATUS_REQ = 0x36, STATUS_ACK = 0x37,
			STATUS_RSP = 0x38, NUMS_REQ = 0x3F, NUMS_ACK = 0x40, NUMS_RSP = 0x41, FILEUPLOADING_ACK = 0x42;

	/** 一台监控器的状态 */
	static final class Monitor {
		String sn, pw, ssid, version = "V1.0.0", main = "13800000000";
		boolean online, wifi;
		int guard;					// 0 撤防 1 布防
		byte[] adv = { 2, 2, 2, 2, 2, 1, 1, 1, 1, 2 };	// 高级设置 a..j
		byte[][] nums = new byte[4][];	// 副号码 n1..n4, 原样保存
		byte[][] seg = new byte[3][];	// 定时布撤防三段, 每段12字节
		List<String[]> alarms = new ArrayList<>();	// 报警列表 {url|null, localname, date}
		int img;					// 报警图片编号
		long uploadUntil;			// 上传中, 此时间前忽略重复的0x23
	}

	/** 一条连接: 读线程 + 写线程(队列, 控制间隔) */
	static final class Conn {
		final Socket s;
		final Set<String> subs = ConcurrentHashMap.newKeySet();	// 已登录的SN
		final LinkedBlockingQueue<Object[]> out = new LinkedBlockingQueue<>();
		long last;

		Conn(Socket s) {
			this.s = s;
		}

		void send(long notBefore, byte[] frame) {
			out.add(new Object[] { frame, notBefore });
		}
	}

	static final Map<String, Monitor> monitors = new LinkedHashMap<>();
	static final List<Conn> conns = new CopyOnWriteArrayList<>();
	static final List<ServerSocket> servers = new ArrayList<>();
	static HttpServer http;
	static Path picDir;
	static Path monitorsFile;

	// ---------------------------------------------------------------- 启动 / 停止

	/** Starts the listeners on 58889, 443 and the HTTP port; does nothing if already started. */
	public static synchronized void start() throws IOException {
		if (http != null) {
			return;
		}
		if (monitorsFile == null) {
			monitorsFile = Paths.get(System.getProperty("standin.monitors", "stubs/monitors.txt"));
		}
		if (picDir == null) {
			System.setProperty("java.awt.headless", System.getProperty("java.awt.headless", "true"));	// 图片只用ImageIO
			picDir = Files.createTempDirectory("standin-pics");
		}
		reset();
		InetAddress lo = InetAddress.getByName(HOST);
		try {
			for (int port : PORTS) {
				ServerSocket ss = new ServerSocket();
				ss.setReuseAddress(true);
				ss.bind(new InetSocketAddress(lo, port));
				servers.add(ss);
				daemon(() -> accept(ss), "standin-accept-" + port);
			}
			http = HttpServer.create(new InetSocketAddress(lo, HTTP_PORT), 0);
			http.createContext("/", ex -> {
				String p = ex.getRequestURI().getPath();
				Path f = picDir.resolve(p.substring(p.lastIndexOf('/') + 1));
				byte[] body = f.getParent().equals(picDir) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
				log("http GET " + p + (body == null ? " 404" : " 200"));
				if (body == null) {
					ex.sendResponseHeaders(404, -1);
				} else {
					ex.getResponseHeaders().set("Content-Type", "image/jpeg");
					ex.sendResponseHeaders(200, body.length);
					ex.getResponseBody().write(body);
				}
				ex.close();
			});
			http.start();
		} catch (IOException e) {
			stop();
			throw e;
		}
		log("listening on " + HOST + ":" + PORTS[0] + ", " + HOST + ":" + PORTS[1] + ", http " + HOST + ":" + HTTP_PORT
				+ ", monitors " + monitorsFile.toAbsolutePath() + ", pictures " + picDir);
	}

	/** Closes the listeners and every open connection. */
	public static synchronized void stop() {
		for (ServerSocket ss : servers) {
			close(ss);
		}
		servers.clear();
		for (Conn c : conns) {
			close(c.s);
		}
		conns.clear();
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** Rereads the monitors file: every monitor back to its first state; forgets logins; silent off. */
	public static synchronized void reset() throws IOException {
		Map<String, Monitor> m = new LinkedHashMap<>();
		for (String line : Files.readAllLines(monitorsFile, StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+");
			if (line.trim().isEmpty() || f[0].startsWith("#")) {
				continue;
			}
			Monitor mo = new Monitor();
			mo.sn = f[0];
			mo.pw = f.length > 1 && !f[1].equals("-") ? f[1] : "";
			mo.online = f.length > 2 && f[2].equalsIgnoreCase("online");
			mo.ssid = f.length > 3 ? f[3] : null;
			mo.wifi = mo.ssid != null;		// 配置了WiFi就是连上的
			for (int i = 0; i < 4; i++) {
				mo.nums[i] = new byte[11];	// 空号码: 11个0
			}
			for (int i = 0; i < 3; i++) {
				mo.seg[i] = new byte[] { 0, 8, 0, 18, 0, 0, 0, 0, 0, 0, 0, 0 };
			}
			m.put(mo.sn, mo);
		}
		synchronized (monitors) {
			monitors.clear();
			monitors.putAll(m);
		}
		for (Conn c : conns) {
			c.subs.clear();
		}
		silent = false;
	}

	/** Sets a monitor online or offline (as if its device were plugged in or out). */
	public static void online(String sn, boolean on) {
		synchronized (monitors) {
			Monitor m = monitors.get(sn);
			if (m != null) {
				m.online = on;
			}
		}
	}

	/** The monitor raises an alarm: a new picture, already uploaded, and ALARM_REQ to the app. */
	public static int alarm(String sn) {
		return alarm(sn, true);
	}

	/**
	 * The monitor raises an alarm; uploaded=false leaves the picture on the device (line "null ...", the app asks
	 * for it with 0x23 [SN, localname]). Pushes ALARM_REQ [SN, whole alarm file] to the connections logged in
	 * to sn, or to every open connection if none is. Returns the number of connections pushed to, -1 for an
	 * unknown sn.
	 */
	public static int alarm(String sn, boolean uploaded) {
		byte[] file;
		synchronized (monitors) {
			Monitor m = monitors.get(sn);
			if (m == null) {
				return -1;
			}
			m.img++;
			String img = String.format("IMG_%04d.jpg", m.img);
			String url = "null";
			if (uploaded) {
				url = jpeg("alarm", m.sn + "_" + img);
			}
			m.alarms.add(new String[] { url, "/mnt/sd/" + img, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) });
			file = alarmFile(m);
		}
		byte[] f = frame(ALARM_REQ, sn.getBytes(StandardCharsets.UTF_8), file);
		List<Conn> to = new ArrayList<>();
		for (Conn c : conns) {
			if (c.subs.contains(sn)) {
				to.add(c);
			}
		}
		if (to.isEmpty()) {
			to.addAll(conns);
		}
		for (Conn c : to) {
			c.send(0, f);
		}
		log("alarm " + sn + " -> " + to.size() + " connection(s)");
		return to.size();
	}

	public static void main(String[] args) throws Exception {
		if (args.length > 0) {
			monitorsFile = Paths.get(args[0]);
		}
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			String[] w = line.trim().split("\\s+");
			try {
				if (w[0].equals("alarm") && w.length > 1) {
					alarm(w[1], !(w.length > 2 && w[2].equals("null")));
				} else if ((w[0].equals("online") || w[0].equals("offline")) && w.length > 1) {
					online(w[1], w[0].equals("online"));
				} else if (w[0].equals("silent") && w.length > 1) {
					silent = w[1].equals("on");
				} else if (w[0].equals("reset")) {
					reset();
				} else if (!w[0].isEmpty()) {
					log("commands: alarm <SN> [null] | online <SN> | offline <SN> | silent on|off | reset");
				}
			} catch (Exception e) {
				log("error: " + e);
			}
		}
		// 标准输入关闭 (后台启动) 时继续运行
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- 连接

	static void accept(ServerSocket ss) {
		while (!ss.isClosed()) {
			try {
				Socket s = ss.accept();
				s.setTcpNoDelay(true);
				Conn c = new Conn(s);
				conns.add(c);
				log("connect " + s.getRemoteSocketAddress() + " on " + ss.getLocalPort());
				daemon(() -> write(c), "standin-write");
				daemon(() -> read(c), "standin-read");
			} catch (IOException e) {
				// 关闭
			}
		}
	}

	static void read(Conn c) {
		try {
			DataInputStream in = new DataInputStream(c.s.getInputStream());
			byte[] head = new byte[14];
			while (true) {
				in.readFully(head);
				int len = readInt(head, 2);
				if (len < 14 || len > 1 << 20) {
					throw new IOException("bad msglen " + len);
				}
				byte[] f = Arrays.copyOf(head, len);
				in.readFully(f, 14, len - 14);
				long now = System.currentTimeMillis();
				byte[][] bufs = bufs(f);
				int cmd = ((f[8] & 0xff) << 8) | (f[9] & 0xff);
				log("<- " + describe(cmd, bufs) + (silent ? " (silent)" : ""));
				if (!silent && bufs != null && bufs.length > 0) {
					handle(c, now + DELAY, cmd, bufs);
				}
			}
		} catch (IOException e) {
			// 断开
		}
		log("disconnect " + c.s.getRemoteSocketAddress());
		conns.remove(c);
		close(c.s);
		c.out.add(new Object[0]);		// 结束写线程
	}

	static void write(Conn c) {
		try {
			OutputStream os = c.s.getOutputStream();
			while (true) {
				Object[] o = c.out.take();
				if (o.length == 0) {
					return;
				}
				long at = Math.max((Long) o[1], c.last + gap);
				long wait = at - System.currentTimeMillis();
				if (wait > 0) {
					Thread.sleep(wait);
				}
				byte[] f = (byte[]) o[0];
				os.write(f);
				os.flush();
				c.last = System.currentTimeMillis();
				log("-> " + describe(((f[8] & 0xff) << 8) | (f[9] & 0xff), bufs(f)));
			}
		} catch (IOException | InterruptedException e) {
			close(c.s);
		}
	}

	// ---------------------------------------------------------------- 处理请求

	static void handle(Conn c, long t, int cmd, byte[][] b) {
		byte[] id = b[0];		// SN 原样回显
		String sn = new String(id, StandardCharsets.UTF_8);
		synchronized (monitors) {
			Monitor m = monitors.get(sn);
			switch (cmd) {
			case SUBSCRIBE_REQ: {	// [SN, pw] -> 0x1C [SN, code]
				String pw = b.length > 1 ? new String(b[1], StandardCharsets.UTF_8) : "";
				String r = m == null ? "508:no device" : !m.pw.equals(pw) ? "503:bad password" : "0:ok";
				if (r.startsWith("0:")) {
					c.subs.add(sn);
				}
				c.send(t, frame(SUBSCRIBE_RSP, id, ascii(r)));
				break;
			}
			case UNSUBSCRIBE_REQ:	// [SN] -> 0x1D [SN, code]
				c.send(t, frame(UNSUBSCRIBE_RSP, id, ascii(c.subs.remove(sn) ? "0:ok" : "507:not subscribed")));
				break;
			case STATUS_REQ:		// [SN] -> 0x37 [SN, 1|504|508] + 0x38 [SN, 11 status bytes]
				if (m == null) {
					c.send(t, frame(STATUS_ACK, id, ascii("508:no device")));
				} else if (!m.online) {
					c.send(t, frame(STATUS_ACK, id, ascii("504:offline")));
				} else {
					c.send(t, frame(STATUS_ACK, id, ascii("1:forwarded")));
					c.send(t, frame(STATUS_RSP, id, status(m)));
				}
				break;
			case GUARDON_REQ:		// [SN] -> 0x15 + 0x2D [SN, code]
			case GUARDOFF_REQ: {	// [SN] -> 0x16 + 0x2E [SN, code]
				boolean on = cmd == GUARDON_REQ;
				int rsp = on ? GUARDON_RSP : GUARDOFF_RSP;
				if (m == null || !m.online) {
					c.send(t, frame(rsp, id, ascii(m == null ? "508:no device" : "504:offline")));
				} else {
					m.guard = on ? 1 : 0;
					c.send(t, frame(on ? GUARDON_ACK : GUARDOFF_ACK, id, ascii("1:forwarded")));
					c.send(t, frame(rsp, id, ascii("0:ok")));
				}
				break;
			}
			case NUMS_REQ:			// [SN] -> 0x40 + 0x41 [SN, main, n1..n4]
				if (m == null || !m.online) {
					c.send(t, frame(NUMS_ACK, id, ascii(m == null ? "508:no device" : "504:offline")));
				} else {
					c.send(t, frame(NUMS_ACK, id, ascii("1:forwarded")));
					c.send(t, frame(NUMS_RSP, id, ascii(m.main), m.nums[0], m.nums[1], m.nums[2], m.nums[3]));
				}
				break;
			case SETNUMS_REQ: {		// [SN, n1..n4] -> 0x13 + 0x2B [SN, code]
				String r = m == null ? "508:no device" : !m.online ? "504:offline" : b.length < 5 ? "501:bad request" : "0:ok";
				for (int i = 1; r.startsWith("0:") && i < 5; i++) {
					if (!number(b[i])) {
						r = "501:bad number";
					}
				}
				if (r.startsWith("0:")) {
					for (int i = 0; i < 4; i++) {
						m.nums[i] = b[i + 1];
					}
					c.send(t, frame(SETNUMS_ACK, id, ascii("1:forwarded")));
				}
				c.send(t, frame(SETNUMS_RSP, id, ascii(r)));
				break;
			}
			case GETPICTURE_REQ:	// [SN] 拍照, [SN, localname] 报警图片重新上传 -> 0x42 [SN, p, T, URL] p=1..T
				picture(c, t, m, id, b.length > 1 ? new String(b[1], StandardCharsets.UTF_8) : null);
				break;
			case CUSTOM_REQ:		// [SN, sub, ...] -> 0x33 [SN, sub, ...]
				if (m != null && b.length > 1 && b[1].length == 1) {
					custom(c, t, m, id, b);
				}
				break;
			default:
				// 其他命令: app不发送, 不回答
			}
		}
	}

	static void picture(Conn c, long t, Monitor m, byte[] id, String localname) {
		if (m == null || !m.online) {
			c.send(t, frame(GETPICTURE_RSP, id, ascii(m == null ? "508:no device" : "502:offline")));
			return;
		}
		if (System.currentTimeMillis() < m.uploadUntil) {
			return;		// 正在上传, 忽略重发
		}
		String url;
		if (localname == null) {
			url = jpeg("pics", m.sn + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg");
		} else {
			String[] a = null;
			for (String[] x : m.alarms) {
				if (x[1].equals(localname)) {
					a = x;
				}
			}
			if (a == null) {
				c.send(t, frame(GETPICTURE_RSP, id, ascii("502:no such file")));
				return;
			}
			if (a[0].equals("null")) {
				a[0] = jpeg("alarm", m.sn + "_" + localname.substring(localname.lastIndexOf('/') + 1));
			}
			url = a[0];
		}
		m.uploadUntil = System.currentTimeMillis() + DELAY + (TOTAL + 1L) * gap;
		// total 在负载的第11字节: SN长L时 buf2 长 11-L (10位SN时1字节)
		byte[] total = new byte[Math.max(1, 11 - id.length)];
		Arrays.fill(total, (byte) TOTAL);
		for (int p = 1; p <= TOTAL; p++) {
			c.send(t, frame(FILEUPLOADING_ACK, id, new byte[] { (byte) p }, total, ascii(url)));
		}
	}

	static void custom(Conn c, long t, Monitor m, byte[] id, byte[][] b) {
		int sub = b[1][0] & 0xff;
		byte[] s = b[1];
		byte[] last = b[b.length - 1];		// WiFi命令的随机字节, 原样回显
		if (sub == 0xAA) {	// 报警url文件 (在服务器上, 离线也回答)
			c.send(t, frame(CUSTOM_RSP, id, s, alarmFile(m)));
			return;
		}
		if (!m.online) {	// 设备离线: 有结果字节的命令回答失败, 其他不回答
			switch (sub) {
			case 0xA1: case 0xA2: case 0xA9: case 0xAB: case 0xAC:
				c.send(t, frame(CUSTOM_RSP, id, s, new byte[] { 1 }));
				break;
			case 0xA3:
				if (b.length > 3) {
					c.send(t, frame(CUSTOM_RSP, id, s, b[2], new byte[] { 1 }, last));
				}
				break;
			case 0xA5:
				c.send(t, frame(CUSTOM_RSP, id, s, new byte[] { 1 }, last));
				break;
			default:
			}
			return;
		}
		switch (sub) {
		case 0xA0:		// 高级设置查询 -> [SN, A0, a..j]
			c.send(t, frame(CUSTOM_RSP, id, s, m.adv.clone()));
			break;
		case 0xA1: {	// 高级设置 [SN, A1, a..j] -> [SN, A1, 0|1]
			boolean ok = b.length > 2 && b[2].length >= 7 && b[2].length <= 10;
			for (int i = 0; ok && i < b[2].length; i++) {
				ok = b[2][i] >= 0 && b[2][i] <= 4;
			}
			if (ok) {
				System.arraycopy(b[2], 0, m.adv, 0, b[2].length);
			}
			c.send(t, frame(CUSTOM_RSP, id, s, new byte[] { (byte) (ok ? 0 : 1) }));
			break;
		}
		case 0xA2: {	// WiFi名和密码 [SN, A2, ssid, pw] -> [SN, A2, 0|1]
			boolean ok = b.length > 3 && b[2].length > 0;
			if (ok) {
				m.ssid = new String(b[2], StandardCharsets.UTF_8);
			}
			c.send(t, frame(CUSTOM_RSP, id, s, new byte[] { (byte) (ok ? 0 : 1) }));
			break;
		}
		case 0xA3: {	// 打开/关闭WiFi [SN, A3, 1|0, r] -> [SN, A3, 1|0, 结果, r]; 4 = 未配置
			if (b.length < 4) {
				break;
			}
			boolean open = b[2].length > 0 && b[2][0] == 1;
			int r = m.ssid == null ? 4 : 0;
			if (r == 0) {
				m.wifi = open;
			}
			c.send(t, frame(CUSTOM_RSP, id, s, b[2], new byte[] { (byte) r }, last));
			break;
		}
		case 0xA4:		// WiFi状态 [SN, A4, r] -> [SN, A4, 0连上|1关闭, r]
			c.send(t, frame(CUSTOM_RSP, id, s, new byte[] { (byte) (m.wifi ? 0 : 1) }, last));
			break;
		case 0xA5:		// 取消 [SN, A5, r] -> [SN, A5, 0, r]
			c.send(t, frame(CUSTOM_RSP, id, s, new byte[] { 0 }, last));
			break;
		case 0xA7:		// 版本 -> [SN, A7, 版本]
			c.send(t, frame(CUSTOM_RSP, id, s, ascii(m.version)));
			break;
		case 0xA8:		// 定时布撤防查询 -> [SN, A8, seg1, seg2, seg3]
			c.send(t, frame(CUSTOM_RSP, id, s, m.seg[0].clone(), m.seg[1].clone(), m.seg[2].clone()));
			break;
		case 0xA9: {	// 定时布撤防设置 [SN, A9, seg1, seg2, seg3] -> [SN, A9, 0|1]
			boolean ok = b.length == 5;
			for (int i = 2; ok && i < 5; i++) {
				ok = segment(b[i]);
			}
			if (ok) {
				for (int i = 0; i < 3; i++) {
					m.seg[i] = b[i + 2];
				}
			}
			c.send(t, frame(CUSTOM_RSP, id, s, new byte[] { (byte) (ok ? 0 : 1) }));
			break;
		}
		case 0xAB:		// 重启 -> [SN, AB, 0]
		case 0xAC:		// 远程升级 -> [SN, AC, 0]
			c.send(t, frame(CUSTOM_RSP, id, s, new byte[] { 0 }));
			break;
		default:
			// A6 (WiFi确认) 等: 不需要回答
		}
	}

	// 状态11字节: 布防, 电量, 充电, WiFi, 温度整数, 温度小数, 模式, 定时功能, T卡, 能力9, 能力10
	static byte[] status(Monitor m) {
		int h = m.adv[7];
		return new byte[] { (byte) m.guard, 8, 1, (byte) (m.wifi ? 1 : 0), 23, 5, (byte) (h == 2 || h == 4 ? 2 : 1), 0,
				(byte) (h == 3 || h == 4 ? 0 : 1), 1, 4 };
	}

	// 副号码: 11个0 (空) 或 3..11位数字
	static boolean number(byte[] n) {
		boolean empty = n.length == 11;
		for (byte x : n) {
			empty &= x == 0;
		}
		if (empty) {
			return true;
		}
		if (n.length < 3 || n.length > 11) {
			return false;
		}
		for (byte x : n) {
			if (x < '0' || x > '9') {
				return false;
			}
		}
		return true;
	}

	// 定时段: 开关, 布防时分, 撤防时分, 周日..周六
	static boolean segment(byte[] g) {
		if (g.length != 12 || g[0] < 0 || g[0] > 1 || g[1] < 0 || g[1] > 23 || g[2] < 0 || g[2] > 59 || g[3] < 0
				|| g[3] > 23 || g[4] < 0 || g[4] > 59) {
			return false;
		}
		for (int i = 5; i < 12; i++) {
			if (g[i] < 0 || g[i] > 1) {
				return false;
			}
		}
		return true;
	}

	// 报警url文件: 每行 "<url|null> <localname> <yyyyMMddHHmmss>"
	static byte[] alarmFile(Monitor m) {
		StringBuilder sb = new StringBuilder();
		for (String[] a : m.alarms) {
			sb.append(a[0]).append(' ').append(a[1]).append(' ').append(a[2]).append('\n');
		}
		return ascii(sb.toString());
	}

	// 生成一张纯色JPEG, 返回它的URL
	static String jpeg(String dir, String name) {
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((System.nanoTime() % 360) / 360f, 0.6f, 0.8f));
		g.fillRect(0, 0, 160, 120);
		g.dispose();
		try {
			ImageIO.write(img, "jpg", picDir.resolve(name).toFile());
		} catch (IOException e) {
			log("picture " + name + ": " + e);
		}
		return "http://" + HOST + ":" + HTTP_PORT + "/" + dir + "/" + name;
	}

	// ---------------------------------------------------------------- 帧

	// tag(2)=0x0101 msglen(4) ver(2)=0x0101 cmd(2) bufNum(4) 各buf长度(4) 各buf, 大端
	static byte[] frame(int cmd, byte[]... bufs) {
		int len = 14 + 4 * bufs.length;
		for (byte[] b : bufs) {
			len += b.length;
		}
		ByteArrayOutputStream o = new ByteArrayOutputStream(len);
		o.write(1);
		o.write(1);
		writeInt(o, len);
		o.write(1);
		o.write(1);
		o.write(cmd >> 8);
		o.write(cmd);
		writeInt(o, bufs.length);
		for (byte[] b : bufs) {
			writeInt(o, b.length);
		}
		for (byte[] b : bufs) {
			o.write(b, 0, b.length);
		}
		return o.toByteArray();
	}

	// 拆出各buf; 格式不对返回null
	static byte[][] bufs(byte[] f) {
		int n = readInt(f, 10);
		if (n < 0 || n > 8 || 14 + 4 * n > f.length) {
			return null;
		}
		byte[][] r = new byte[n][];
		int off = 14 + 4 * n;
		for (int i = 0; i < n; i++) {
			int l = readInt(f, 14 + 4 * i);
			if (l < 0 || off + l > f.length) {
				return null;
			}
			r[i] = Arrays.copyOfRange(f, off, off + l);
			off += l;
		}
		return r;
	}

	static String describe(int cmd, byte[][] b) {
		StringBuilder sb = new StringBuilder(String.format("0x%02X", cmd));
		for (int i = 0; b != null && i < b.length; i++) {
			boolean text = b[i].length > 0;
			for (byte x : b[i]) {
				text &= x >= 0x20 && x < 0x7f || x == '\n';
			}
			String v = text ? new String(b[i], StandardCharsets.UTF_8).replace("\n", "\\n") : hex(b[i]);
			sb.append(" [").append(v.length() > 120 ? v.substring(0, 120) + "..." : v).append(']');
		}
		return sb.toString();
	}

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(sb.length() > 0 ? " " : "").append(String.format("%02X", x));
		}
		return sb.toString();
	}

	static byte[] ascii(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static int readInt(byte[] b, int off) {
		return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
	}

	static void writeInt(ByteArrayOutputStream o, int v) {
		o.write(v >> 24);
		o.write(v >> 16);
		o.write(v >> 8);
		o.write(v);
	}

	static void daemon(Runnable r, String name) {
		Thread th = new Thread(r, name);
		th.setDaemon(true);
		th.start();
	}

	static void close(AutoCloseable a) {
		try {
			a.close();
		} catch (Exception e) {
			// 忽略
		}
	}

	static void log(String s) {
		System.out.println("[standin] " + s);
	}
}
