/*
 * Checks the wire frame on its own, with no activity involved. A login request is written through
 * a loopback socket pair that the test owns, then read back as header plus body and decoded. A
 * reply is built in memory, encoded, decoded again, and its result is read against one serial
 * number. The whole frame length sits in bytes 2 to 5 of a 14-byte header, so reading a frame
 * takes two steps. The shared NewSocket.socket is set before sending and cleared afterwards, so
 * other tests start with no connection.
 */
package com.daltanix.monitors_app_wohua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daltanix.monitors_app_wohua.bean.Message11;
import com.daltanix.monitors_app_wohua.util.DataConvert;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;
import com.daltanix.monitors_app_wohua.util.Result111;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;

/** The frame code every network job rests on: Req_res builds, Message11 decodes, get_result reads. */
public class FrameTest {

	@Test
	public void loginRequestDecodesToItsCommandAndBufs() throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single app
		// socket; all three sockets close in reverse order when the block ends.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket app = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
				Socket peer = server.accept()) {
			// Req_res writes through this static, so the test points it at its own client end of
			// the pair.
			NewSocket.socket = app;
			Req_res.conSubscribe("AB12345678", "pass1");
			InputStream in = peer.getInputStream();
			// Reads the fixed 14-byte header first; readNBytes blocks until all 14 bytes arrive or
			// the stream ends.
			byte[] head = in.readNBytes(14);
			// The total frame length, header included, comes from header bytes 2 to 5, so the body
			// still to read is this length minus 14.
			int len = DataConvert.byteToInt2(Arrays.copyOfRange(head, 2, 6));
			// copyOf keeps the header and pads to the full length, and the body is then copied in
			// after it; for example, a 40-byte frame gets 26 body bytes at offset 14.
			byte[] frame = Arrays.copyOf(head, len);
			System.arraycopy(in.readNBytes(len - 14), 0, frame, 14, len - 14);

			Message11 msg = Message11.decode(frame);
			assertEquals(25, msg.getCmd());
			assertEquals(2, msg.getBufNum());
			assertEquals("AB12345678", DataConvert.bytesToString(msg.getBufs(0)));
			assertEquals("pass1", DataConvert.bytesToString(msg.getBufs(1)));
			// a frame cut short is no frame
			assertNull(Message11.decode(Arrays.copyOf(frame, len - 1)));
		} finally {
			// Cleared even when an assert fails, so a later test never writes to this closed
			// socket.
			NewSocket.socket = null;
		}
	}

	@Test
	public void replyResultIsReadForItsOwnSerialNumberOnly() {
		Message11 reply = new Message11((short) 257, 0, (short) 257, (short) 0x1C, 2);
		String sn = "AB12345678", res = "503:wrong password";
		// The serial number buf is declared two bytes longer than its text, and get_result must
		// still match it.
		reply.setBuflens(sn.length() + 2, res.length());
		reply.setBufs(DataConvert.stringToBytes(sn, sn.length() + 2), DataConvert.stringToBytes(res, res.length()));
		// encode fills resultBuf, which decode then reads as if it had come off the socket.
		reply.encode();

		Message11 msg = Message11.decode(reply.resultBuf);
		// For the matching serial number the 503 text gives RESULT_FAIL_PASSWORD; for any other
		// serial number get_result gives -1.
		assertEquals(Result111.RESULT_FAIL_PASSWORD, Req_res.get_result(msg.getBufs(0), msg.getBufs(1), sn));
		assertEquals(-1, Req_res.get_result(msg.getBufs(0), msg.getBufs(1), "ZZ12345678"));

		// a frame with no bufs is its 14-byte header
		Message11 head = new Message11((short) 257, 0, (short) 257, (short) 0x36, 0);
		head.encode();
		assertEquals(14, head.resultBuf.length);
		assertEquals(0x36, Message11.decode(head.resultBuf).getCmd());
	}
}
