package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.daltanix.monitors_app_wohua.bean.Ds_buchefang_status;
import com.daltanix.monitors_app_wohua.bean.InitStatus;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ShowToast", "ResourceAsColor" })
public class OperationActivity extends Activity {

	public static String mon_ver = null;
    public static InitStatus initStatus = null;
	static ViewPager pager = null;
	static int out_posi = 0;
	static MyPagerAdapter mPagerAdapter;
	static List<String> mImageList ; 
	static Ds_buchefang_status ds_buchefang_status1 = null;
	
	
	// Fills ds_status from three 12-byte blocks, one per stage, all with the same layout. Each
	// array must hold at least 12 bytes or indexing throws. If any argument is null it returns and
	// ds_status keeps its old values.
	private void init_ds_buchefang_status(Ds_buchefang_status ds_status,byte[] data1, byte[] data2, byte[] data3){
		if(ds_status ==null || data1 == null || data2 == null || data3 == null){
			return ;
		}
		//region 数据区1 
		// 启用标志只接受 0 或 1，其他值按 0 处理
		if((data1[0]&0xff) == 0 || (data1[0]&0xFF) == 0x01){
			ds_status.jieduan1_status= (data1[0]&0xFF);
		}else{
			ds_status.jieduan1_status = 0;
		}
		
		// The & 0xFF mask reads the byte as 0..255, so the lower bound always holds. For example,
		// byte 0xFF gives 255, which fails the 23 limit and stores hour 0.
		if((data1[1]&0xff) >= 00 && (data1[1]&0xFF) <= 23 ){
			ds_status.jieduan1_set1_hour = (data1[1]&0xFF);
		}else{
			ds_status.jieduan1_set1_hour = 00;
		}
		
		// Minutes outside 0..59 become 0, so a bad byte still yields a valid time instead of an
		// error.
		if((data1[2]&0xff) >= 00 && (data1[2]&0xFF) <= 59 ){
			ds_status.jieduan1_set1_minute = (data1[2]&0xFF);
		}else{
			ds_status.jieduan1_set1_minute = 00;
		}
			
		if((data1[3]&0xff) >= 00 && (data1[3]&0xFF) <= 23 ){
			ds_status.jieduan1_set2_hour = (data1[3]&0xFF);
		}else{
			ds_status.jieduan1_set2_hour = 00;
		}
		
		if((data1[4]&0xff) >= 00 && (data1[4]&0xFF) <= 59 ){
			ds_status.jieduan1_set2_minute = (data1[4]&0xFF);
		}else{
			ds_status.jieduan1_set2_minute = 00;
		}
		
		// Repeat flags at offsets 5..11 fill the seven slots of chongfu1. Any value other than 0
		// or 1 is stored as 0.
		if((data1[5]&0xff) == 0 || (data1[5]&0xFF) == 0x01){
			ds_status.chongfu1[0] = (data1[5]&0xFF);
		}else{
			ds_status.chongfu1[0] = 0;
		}
			
		if((data1[6]&0xff) == 0 || (data1[6]&0xFF) == 0x01){
			ds_status.chongfu1[1] = (data1[6]&0xFF);
		}else{
			ds_status.chongfu1[1] = 0;
		}
			
		if((data1[7]&0xff) == 0 || (data1[7]&0xFF) == 0x01){
			ds_status.chongfu1[2] = (data1[7]&0xFF);
		}else{
			ds_status.chongfu1[2] = 0;
		}
			
		if((data1[8]&0xff) == 0 || (data1[8]&0xFF) == 0x01){
			ds_status.chongfu1[3] = (data1[8]&0xFF);
		}else{
			ds_status.chongfu1[3] = 0;
		}
			
		if((data1[9]&0xff) == 0 || (data1[9]&0xFF) == 0x01){
			ds_status.chongfu1[4] = (data1[9]&0xFF);
		}else{
			ds_status.chongfu1[4] = 0;
		}
			
		if((data1[10]&0xff) == 0 || (data1[10]&0xFF) == 0x01){
			ds_status.chongfu1[5] = (data1[10]&0xFF);
		}else{
			ds_status.chongfu1[5] = 0;
		}
		
		if((data1[11]&0xff) == 0 || (data1[11]&0xFF) == 0x01){
			ds_status.chongfu1[6] = (data1[11]&0xFF);
		}else{
			ds_status.chongfu1[6] = 0;
		}

		//endregion 数据区1
		
		//region 数据区2 
		if((data2[0]&0xff) == 0 || (data2[0]&0xFF) == 0x01){
			ds_status.jieduan2_status= (data2[0]&0xFF);
		}else{
			ds_status.jieduan2_status = 0;
		}

		if((data2[1]&0xff) >= 00 && (data2[1]&0xFF) <= 23 ){
			ds_status.jieduan2_set1_hour = (data2[1]&0xFF);
		}else{
			ds_status.jieduan2_set1_hour = 00;
		}
		
		if((data2[2]&0xff) >= 00 && (data2[2]&0xFF) <= 59 ){
			ds_status.jieduan2_set1_minute = (data2[2]&0xFF);
		}else{
			ds_status.jieduan2_set1_minute = 00;
		}
			
		if((data2[3]&0xff) >= 00 && (data2[3]&0xFF) <= 23 ){
			ds_status.jieduan2_set2_hour = (data2[3]&0xFF);
		}else{
			ds_status.jieduan2_set2_hour = 00;
		}
		
		if((data2[4]&0xff) >= 00 && (data2[4]&0xFF) <= 59 ){
			ds_status.jieduan2_set2_minute = (data2[4]&0xFF);
		}else{
			ds_status.jieduan2_set2_minute = 00;
		}
		
		if((data2[5]&0xff) == 0 || (data2[5]&0xFF) == 0x01){
			ds_status.chongfu2[0] = (data2[5]&0xFF);
		}else{
			ds_status.chongfu2[0] = 0;
		}
			
		if((data2[6]&0xff) == 0 || (data2[6]&0xFF) == 0x01){
			ds_status.chongfu2[1] = (data2[6]&0xFF);
		}else{
			ds_status.chongfu2[1] = 0;
		}
			
		if((data2[7]&0xff) == 0 || (data2[7]&0xFF) == 0x01){
			ds_status.chongfu2[2] = (data2[7]&0xFF);
		}else{
			ds_status.chongfu2[2] = 0;
		}
			
		if((data2[8]&0xff) == 0 || (data2[8]&0xFF) == 0x01){
			ds_status.chongfu2[3] = (data2[8]&0xFF);
		}else{
			ds_status.chongfu2[3] = 0;
		}
			
		if((data2[9]&0xff) == 0 || (data2[9]&0xFF) == 0x01){
			ds_status.chongfu2[4] = (data2[9]&0xFF);
		}else{
			ds_status.chongfu2[4] = 0;
		}
			
		if((data2[10]&0xff) == 0 || (data2[10]&0xFF) == 0x01){
			ds_status.chongfu2[5] = (data2[10]&0xFF);
		}else{
			ds_status.chongfu2[5] = 0;
		}
		
		if((data2[11]&0xff) == 0 || (data2[11]&0xFF) == 0x01){
			ds_status.chongfu2[6] = (data2[11]&0xFF);
		}else{
			ds_status.chongfu2[6] = 0;
		}
			
		//endregion 数据区2
		
		//region 数据区3
		if((data3[0]&0xff) == 0 || (data3[0]&0xFF) == 0x01){
			ds_status.jieduan3_status= (data3[0]&0xFF);
		}else{
			ds_status.jieduan3_status = 0;
		}
			
		if((data3[1]&0xff) >= 00 && (data3[1]&0xFF) <= 23 ){
			ds_status.jieduan3_set1_hour = (data3[1]&0xFF);
		}else{
			ds_status.jieduan3_set1_hour = 00;
		}
		
		if((data3[2]&0xff) >= 00 && (data3[2]&0xFF) <= 59 ){
			ds_status.jieduan3_set1_minute = (data3[2]&0xFF);
		}else{
			ds_status.jieduan3_set1_minute = 00;
		}
			
		if((data3[3]&0xff) >= 00 && (data3[3]&0xFF) <= 23 ){
			ds_status.jieduan3_set2_hour = (data3[3]&0xFF);
		}else{
			ds_status.jieduan3_set2_hour = 00;
		}
		
		if((data3[4]&0xff) >= 00 && (data3[4]&0xFF) <= 59 ){
			ds_status.jieduan3_set2_minute = (data3[4]&0xFF);
		}else{
			ds_status.jieduan3_set2_minute = 00;
		}
		
		if((data3[5]&0xff) == 0 || (data3[5]&0xFF) == 0x01){
			ds_status.chongfu3[0] = (data3[5]&0xFF);
		}else{
			ds_status.chongfu3[0] = 0;
		}
			
		if((data3[6]&0xff) == 0 || (data3[6]&0xFF) == 0x01){
			ds_status.chongfu3[1] = (data3[6]&0xFF);
		}else{
			ds_status.chongfu3[1] = 0;
		}
			
		if((data3[7]&0xff) == 0 || (data3[7]&0xFF) == 0x01){
			ds_status.chongfu3[2] = (data3[7]&0xFF);
		}else{
			ds_status.chongfu3[2] = 0;
		}
			
		if((data3[8]&0xff) == 0 || (data3[8]&0xFF) == 0x01){
			ds_status.chongfu3[3] = (data3[8]&0xFF);
		}else{
			ds_status.chongfu3[3] = 0;
		}
			
		if((data3[9]&0xff) == 0 || (data3[9]&0xFF) == 0x01){
			ds_status.chongfu3[4] = (data3[9]&0xFF);
		}else{
			ds_status.chongfu3[4] = 0;
		}
			
		if((data3[10]&0xff) == 0 || (data3[10]&0xFF) == 0x01){
			ds_status.chongfu3[5] = (data3[10]&0xFF);
		}else{
			ds_status.chongfu3[5] = 0;
		}
		
		if((data3[11]&0xff) == 0 || (data3[11]&0xFF) == 0x01){
			ds_status.chongfu3[6] = (data3[11]&0xFF);
		}else{
			ds_status.chongfu3[6] = 0;
		}
		//endregion 数据区3
	}
	
	// Copies stage settings from Ds_buchefang_Acti.ds_buchefang_status2 into ds_buchefang_status1
	// field by field. Arrays are copied element by element, so status1 keeps its own arrays and
	// later edits to status2 do not reach it. Both chongfu arrays need at least 7 slots. Does
	// nothing if either object is null.
	private void copy_status_ds(){
		
		if(Ds_buchefang_Acti.ds_buchefang_status2 == null || ds_buchefang_status1 ==null ){
			return ;
		}
		ds_buchefang_status1.jieduan1_status = Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_status;
		ds_buchefang_status1.jieduan1_set1_hour = Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_hour;
		ds_buchefang_status1.jieduan1_set1_minute = Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_minute;
		ds_buchefang_status1.jieduan1_set2_hour = Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_hour;
		ds_buchefang_status1.jieduan1_set2_minute = Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_minute;
		for(int i = 0 ;i<7;i++){
			ds_buchefang_status1.chongfu1[i] = Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[i];
		}
		ds_buchefang_status1.jieduan2_status = Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_status;
		ds_buchefang_status1.jieduan2_set1_hour = Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_hour;
		ds_buchefang_status1.jieduan2_set1_minute = Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_minute;
		ds_buchefang_status1.jieduan2_set2_hour = Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_hour;
		ds_buchefang_status1.jieduan2_set2_minute = Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_minute;
		for(int i = 0 ;i<7;i++){
			ds_buchefang_status1.chongfu2[i] = Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[i];
		}
		
		ds_buchefang_status1.jieduan3_status = Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_status;
		ds_buchefang_status1.jieduan3_set1_hour = Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_hour;
		ds_buchefang_status1.jieduan3_set1_minute = Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_minute;
		ds_buchefang_status1.jieduan3_set2_hour = Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_hour;
		ds_buchefang_status1.jieduan3_set2_minute = Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_minute;
		for(int i = 0 ;i<7;i++){
			ds_buchefang_status1.chongfu3[i] = Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[i];
		}
	}

	private String string = null;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		this.releaseWakeLock();

			// These fields are static and outlive this instance, so they are reset for the next
			// one. ds_buchefang_status1 is not reset here and keeps its value.
			mImageList = null;
			mPagerAdapter = null;
			pager = null;
			mon_ver = null;
			initStatus = null;
			out_posi = 0;
		System.gc();
		super.onDestroy();
	}
	

	// Writes b to outputFile, replacing any existing content. Errors are only printed. The
	// returned File is non-null even when the write failed, and null only if the File itself could
	// not be created.
	private File getFileFromBytes(byte[] b, String outputFile) {
		File ret = null;
		BufferedOutputStream stream = null;
		try {
			ret = new File(outputFile);
			FileOutputStream fstream = new FileOutputStream(ret);
			stream = new BufferedOutputStream(fstream);
			stream.write(b);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					// Closing the buffered stream flushes it and closes the underlying file
					// stream.
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
	
	// Returns null when the file does not exist. Otherwise it returns one entry per line read,
	// even if reading stopped early on an IOException.
	private String[] geturlStrings(String filepath) {
		
		// 使用一个字符串集合来存储文本中的路径
		String[] url_strings = null;
		List<String> sList = new ArrayList<String>();
		String s = "";
		File file = new File(filepath);
		
	    if (file.exists()) {
	    	try {
	    		BufferedReader br = new BufferedReader(new FileReader(file));
	    		try {
					while ((s = br.readLine()) != null) {
						// 每行取第一个空格之前的部分存入集合
						int position = s.indexOf(" ");
						// Every line must contain a space. With none, position is -1 and substring
						// throws StringIndexOutOfBoundsException, which is not caught here and
						// leaves the method once the reader is closed.
						String s_head = s.substring(0, position);
						sList.add(s_head);
		         
					}
	            
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (br != null) {
						    br.close();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}

				// 倒序存放，最后读到的行排在最前
				url_strings = new String[sList.size()];
				for (int i = 0; i < url_strings.length; i++) {
					// For the lines "a 1", "b 2", "c 3" the result is {"c", "b", "a"}.
					url_strings[url_strings.length - 1 - i] = sList.get(i);
				}
	        
	    	} catch (FileNotFoundException e) {
	    		e.printStackTrace();
	    	}
			
	    }
	    
		return url_strings;
	}
}
