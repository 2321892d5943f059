/*
 * Shared protocol constants and the tracking state for a single pending command on the device
 * socket. Integer MSG_* and error values are app-level codes. Short *_REQ/_RSP/_ACK values are
 * frame command ids. One-byte arrays are custom sub-command ids sent with CUSTOM_REQ. SocCmdStatus
 * keeps the awaited command in static fields: a sender sets CurrentRunCmdID (and CurrentRunCmdID2
 * for a sub-command), and the two CheckCmdMatch overloads classify each incoming frame id against
 * them.
 */
package com.daltanix.monitors_app_wohua.util;

import android.app.ProgressDialog;

public class Cmds {
	public static final int MSG_TOAST_SHOW_404net=999;
	public static final int MSG_TOAST_SHOW_no_url=9991;
	public static final int MSG_TOAST_myAdapter_alarm_fresh=9992;
	public static final int MSG_TOAST_myAdapter_alarm_onclik=9993;
	public static final int MSG_GETXMLINFO=111;
	public static final int MSG_UPINFOS=32;
	public static final int MSG_RECEIVE_MESSAGE=3;
	public static final int MSG_INSTALL=222;
	public static final int MSG_INSTALL_FAIL=333;
	public static final int MSG_CREATESOC_FAIL=2;
	public static final int MSG_CREATESOC_SUCCESS=1;
	public static final int MSG_GET_BITMAP=4;
	public static final int MSG_SLEEP=25;
	public static final int MSG_NET_EXCEPTION=24;
	
	
	public static final int IO_ERROR=666;
	public static final int SERVER_URL_ERROR=555;
	public static final int SAX_PARSE_ERROR=444;
	public static final int AUTOSN_DIALOG=888;
	public static final int MAINADAPTER_NOTIFY=777;
	public static final int MSG_PAGER_NOTIFY=4505;
	
	/**
	 * A custom frame's operation is picked by one of the one-byte sub-command ids declared further
	 * down.
	 */
	public final static short CUSTOM_REQ = 0x31;
	public final static short CUSTOM_RSP = 0x33;
	public final static short CUSTOM_ACK = 0x32;
	
	public final static short CMD_QUERYDEVICEONLINE_REQ = 0x1B;
	public final static short CMD_QUERYDEVICEONLINE_RSP = 0x1E;
	public final static short CMD_QUERYDEVICEONLINE_ACK = 0x1F;
	public final static short CMD_QUERYDEVICENUMS_REQ = 0x3F;
	public final static short CMD_QUERYDEVICENUMS_RSP = 0x41;
	public final static short CMD_QUERYDEVICENUMS_ACK = 0x40;
	public final static short CMD_QUERYDEVICESTATUS_REQ = 0x36;
	public final static short CMD_QUERYDEVICESTATUS_RSP = 0x38;
	public final static short CMD_QUERYDEVICESTATUS_ACK = 0x37;
	public final static short CMD_SUBSCRIBE_REQ = 0x19;
	public final static short CMD_SUBSCRIBE_RSP = 0x1C;
	public final static short CMD_UNSUBSCRIBE_REQ = 0x1A;
	public final static short CMD_UNSUBSCRIBE_RSP = 0x1D;
	
	public final static short CMD_GUARDOFF_REQ = 0x26;
	public final static short CMD_GUARDOFF_RSP = 0x2E;
	public final static short CMD_GUARDOFF_ACK = 0x16;
	public final static short CMD_GUARDON_REQ = 0x25;
	public final static short CMD_GUARDON_RSP = 0x2D;
	public final static short CMD_GUARDON_ACK = 0x15;
	public final static short CMD_GETPICTURE_REQ = 0x23;
	public final static short CMD_GETPICTURE_RSP = 0x0F;
	public final static short CMD_GETPICTURE_ACK = 0x27;
	public final static short SETOTHERNUMS_REQ = 0x22;
	public final static short SETOTHERNUMS_RSP = 0x2B;
	public final static short SETOTHERNUMS_ACK = 0x13;
	public final static short FILEUPLOADING_ACK = 0x42;

	public final static short ALARM_REQ = 0x10;
	
	
	
	
	/**
	 * 0xA0 is 160 when read unsigned. The two-argument CheckCmdMatch switches on these unsigned
	 * decimals, so a new sub-command also needs a case there.
	 */
	public final static byte[] ADVANCESET_QUERY = { (byte)0xA0};
	public final static byte[] ADVANCESET_SET = { (byte)0xA1};
		
	public final static byte[] WIFI_OPEN_CLOSE_CON = {(byte)0xA3};
	public final static byte[] WIFI_OPEN_CLOSE_CON_1 = {(byte)0x01};
	public final static byte[] WIFI_OPEN_CLOSE_CON_0 = {(byte)0x00};
	
	/**
	 * A static progress dialog reference that any class can reach; it is null until assigned.
	 */
	public static ProgressDialog pd2 = null;
	
	public static final byte[] WIFI_CANCEL={(byte)0xA5};
	
	public static int wifi_random=-30;
	
	public final static byte[] WIFI_AP_PASS = {(byte)0xA2};
         
	public final static byte[] WIFI_QUEREN = {(byte)0xA6};
	
	public final static byte[] WIFI_STATE = {(byte)0xA4};
	
	public final static byte[] MON_VER_NO = {(byte)0xA7};
	
	public final static byte[] GET_DINGSHI_BUCHEFANG = {(byte)0xA8};
	
	public final static byte[] SET_DINGSHI_BUCHEFANG = {(byte)0xA9};
	
	public final static byte[] GET_GET_ALARM_PICS = {(byte)0xAA};
	
	public final static byte[] REBOOT_DEVICE = {(byte)0xAB};
	
	public final static byte[] REMOTE_DOWNLOAD = {(byte)0xAC};
	
	

	/**
	 * Tracks one outstanding command through plain static fields, so only one request can be
	 * awaited at a time.
	 */
	public static class SocCmdStatus{
		/**
		 * Set through setCmdStatus; neither CheckCmdMatch overload reads it.
		 */
		public static boolean CmdWaiteStatus = false;
		/**
		 * The command id being awaited. A value of 0 means nothing is pending, and both overloads
		 * then return 0.
		 */
		public static short CurrentRunCmdID = 0;
		/**
		 * The unsigned sub-command id awaited inside a CUSTOM_REQ, for example 160 for 0xA0; 0
		 * means none.
		 */
		public static short CurrentRunCmdID2 =0;
		public static void setCmdStatus(boolean cmdStatus ){
			CmdWaiteStatus = cmdStatus;
		}
		public static void setRunCmdID(short CmdID){
			CurrentRunCmdID = CmdID;
		}
		public static void setRunCmdID2(short CmdID){
			CurrentRunCmdID2 = CmdID;
		}
		public boolean getCmdStatus(){
			return CmdWaiteStatus;
		}
		// 1 = ack received, 2 = response received, 0 = no match
		public static short CheckCmdMatch(short CmdID){
			short result = 0 ;
			
			if (CurrentRunCmdID != 0){
				switch (CurrentRunCmdID ){
				case CMD_QUERYDEVICEONLINE_REQ :
					
					if ( CmdID == CMD_QUERYDEVICEONLINE_ACK)
						result = 1 ;
					else if ( CmdID == CMD_QUERYDEVICEONLINE_RSP)
						result = 2 ;
					break;
				case CMD_QUERYDEVICENUMS_REQ:
					
					if ( CmdID == CMD_QUERYDEVICENUMS_ACK)
						result = 1 ;
					else if ( CmdID == CMD_QUERYDEVICENUMS_RSP)
						result = 2 ;
					break;
				case CMD_QUERYDEVICESTATUS_REQ:
					
					if ( CmdID == CMD_QUERYDEVICESTATUS_ACK)
						result = 1 ;
					else if ( CmdID == CMD_QUERYDEVICESTATUS_RSP)
						result = 2 ;
					break;
				case CMD_SUBSCRIBE_REQ :
					
					if ( CmdID == CMD_SUBSCRIBE_RSP)
						result = 2 ;
					break;
				case CMD_UNSUBSCRIBE_REQ :
					
					if ( CmdID == CMD_UNSUBSCRIBE_RSP)
						result = 2 ;
					break;
				
				case CUSTOM_REQ :
					
					if ( CmdID == CUSTOM_ACK)
						result = 1 ;
					else if ( CmdID == CUSTOM_RSP)
						result = 2 ;
					break;
				case SETOTHERNUMS_REQ :
					
					if ( CmdID == SETOTHERNUMS_ACK)
						result = 1 ;
					else if ( CmdID == SETOTHERNUMS_RSP)
						result = 2 ;
					break;
				case CMD_GUARDON_REQ :
					
					if ( CmdID == CMD_GUARDON_ACK)
						result = 1 ;
					else if ( CmdID == CMD_GUARDON_RSP)
						result = 2 ;
					break;
				case CMD_GUARDOFF_REQ :
					
					if ( CmdID == CMD_GUARDOFF_ACK)
						result = 1 ;
					else if ( CmdID == CMD_GUARDOFF_RSP)
						result = 2 ;
					break;
				case CMD_GETPICTURE_REQ :
					
					// Picture requests are acknowledged with FILEUPLOADING_ACK (0x42), not
					// CMD_GETPICTURE_ACK.
					if ( CmdID == FILEUPLOADING_ACK)
						result = 1 ;
					else if ( CmdID == CMD_GETPICTURE_RSP)
						result = 2 ;
					break;
				}
			}

			return result ;
		}
		// custom sub-command ids are compared as unsigned values (0xA0..0xAC)
public static short CheckCmdMatch(short CmdID,int customid){
			short result = 0 ;
			
			if (CurrentRunCmdID != 0){
				switch (CurrentRunCmdID){
				
				case CUSTOM_REQ :
					
					if ( CmdID == CUSTOM_ACK)
						result = 1 ;
					else if ( CmdID == CUSTOM_RSP){ 
						 
						// If no sub-command is pending, a CUSTOM_RSP gives 0.
						if ( CurrentRunCmdID2 != 0) { 
							// -100 marks a response for a known pending sub-command whose customid
							// differs. For example, pending 160 with customid 161 returns -100.
							result = -100;
							switch (CurrentRunCmdID2){	
									case 160: // ADVANCESET_QUERY
										if(customid == 160){
											result = 160; 	
										}
										break;
									case 161: // ADVANCESET_SET
										if(customid == 161){   
											result = 161;
										}
										break;
									// While WIFI_AP_PASS, WIFI_OPEN_CLOSE_CON or WIFI_STATE is
									// pending, a WIFI_CANCEL response (165) is also accepted and
									// returned as 165.
									case 162: // WIFI_AP_PASS
										if(customid == 162){   
											 result = 162;
										}else if(customid == 165){
											 result = 165;
										}
										break;
										
									case 163: // WIFI_OPEN_CLOSE_CON
										if(customid == 163){
											 result = 163;
									
										}else if(customid == 165){   
											 result = 165;
										}
										
										break;
									case 164: // WIFI_STATE
										if(customid == 164){
											 result = 164;
									
										}else if(customid == 165){   
											 result = 165;
										}
										
										break;
									case 165: // WIFI_CANCEL
										if(customid == 165){
											 result = 165;
										}
										
										break;	
									case 167: // MON_VER_NO
										if(customid == 167){
											 result = 167;
										}
										
										break;
									case 168: // GET_DINGSHI_BUCHEFANG
										if(customid == 168){
											 result = 168;
										}
										
										break;	
									case 169: // SET_DINGSHI_BUCHEFANG
										if(customid == 169){
											 result = 169;
										}
										
										break;	
									case 171: // REBOOT_DEVICE
										if(customid == 171){
											 result = 171;
										}
										
										break;	
									case 172: // REMOTE_DOWNLOAD
										if(customid == 172){
											 result = 172;
										}
										
										break;	
									// A pending sub-command with no case gives 0 rather than -100;
									// for example 170 (GET_GET_ALARM_PICS) ends here.
									default:
										result = 0;
										break;
								}
						}
					}
						
					break;
				}
			}

			return result ;
		}
	}
		
		
}
