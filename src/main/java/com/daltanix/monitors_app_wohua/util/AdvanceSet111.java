/*
 * Builds one SETOTHERNUMS_REQ frame that carries a MAC string and four numbers, then writes it to
 * the shared socket held in NewSocket. Each number becomes its own byte buffer. Message11 then
 * receives the five lengths, then the five buffers, and encodes them into resultBuf, which is
 * written in a single call.
 */
package com.daltanix.monitors_app_wohua.util;

import com.daltanix.monitors_app_wohua.bean.Message11;

import java.io.IOException;
import java.io.OutputStream;
import java.net.UnknownHostException;

public class AdvanceSet111 {
	/**
	 * Requires NewSocket.socket to be set and every argument to be non-null. IO failures are
	 * printed and swallowed, so the caller gets no error back.
	 */
	public static void conSetMainum(String mac , final String num1,final String num2,final String num3,final String num4) {
		
		try {
			OutputStream outputStream = NewSocket.socket.getOutputStream();
			Message11 message11 = new Message11((short) 257, 0, (short) 257, Cmds.SETOTHERNUMS_REQ, 5);

			byte[] buf3 ;	
			byte[] buf4 ;
			byte[] buf5 ;
			byte[] buf6 ;
			// empty numbers are sent as 11 zero bytes
			if(num1.equals("")){
				buf3 = new byte[11];
				for(int i=0 ;i<11 ;i++){
					buf3[i] = 0;
				}
			}else{
				// The string length is passed as the size argument, so non-empty numbers may
				// produce buffers of different sizes.
				buf3 = DataConvert.stringToBytes(num1, num1.length());
			}
			if(num2.equals("")){
				buf4 = new byte[11];
				for(int i=0 ;i<11 ;i++){
					buf4[i] = 0;
				}
			}else{
				buf4 = DataConvert.stringToBytes(num2, num2.length());
			}
			if(num3.equals("")){
				buf5 = new byte[11];
				for(int i=0 ;i<11 ;i++){
					buf5[i] = 0;
				}
			}else{
				buf5 = DataConvert.stringToBytes(num3, num3.length());
			}
			if(num4.equals("")){
				buf6 = new byte[11];
				for(int i=0 ;i<11 ;i++){
					buf6[i] = 0;
				}
			}else{
				buf6 = DataConvert.stringToBytes(num4, num4.length());
			}		
		
			// Lengths are set before setBufs and encode so the frame describes the buffers that
			// follow; an empty number reports a length of 11.
			message11.setBuflens(mac.length(),buf3.length,buf4.length,buf5.length,buf6.length);
			message11.setBufs(DataConvert.stringToBytes(mac, mac.length()), buf3, buf4, buf5, buf6);
			message11.encode();
			outputStream.write(message11.resultBuf);
			
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
}
