/*
 * Appends timestamped lines to log.txt in a monitorsimgs/log folder on external storage, and trims
 * that folder by deleting log.txt or exception.txt once either grows past a size limit. Every
 * method first creates the folder and its file when absent, so the methods can be called in any
 * order. No state is shared beyond the fixed path.
 */
package com.daltanix.monitors_app_wohua.util;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WriteToLog {

    /**
     * Built once when the class loads; every file this class touches sits under this folder.
     */
    @SuppressLint("SdCardPath")
    public static final String path_log = Environment
            .getExternalStorageDirectory()+"/monitorsimgs/log";

    /**
     * Appends one line of the form "time-msg". Errors are printed, never thrown, so a failed write
     * loses only that line.
     */
    @SuppressLint("SimpleDateFormat")
    public static void writeToLog(String msg){
        FileWriter w;
        File mFile0 = new File(path_log);
        // The folder must exist first, because createNewFile fails when the parent folder is
        // missing.
        if(!mFile0.exists()){
            mFile0.mkdirs();
        }
        File mFile = new File(path_log + "/" + "log" + ".txt");
        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        Date now = new Date();
        // A new formatter is made on each call, so no formatter state is shared between threads.
        SimpleDateFormat s_df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String date_now = s_df.format(now);

        try {
            // The true flag opens in append mode, so earlier entries are kept.
            w = new FileWriter(mFile,true);
            w.write(date_now + "-" + msg + "\n");
            w.flush();
            w.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a received packet header. buf must hold at least 14 bytes or indexing throws. count is
     * the number of bytes actually received, written beside the header's own length so the two can
     * be compared.
     */
    public static void writeToLog(byte[] buf,int count){
        FileWriter w;
        File mFile0 = new File(path_log);
        if(!mFile0.exists()){
            mFile0.mkdirs();
        }
        File mFile = new File(path_log + "/" + "log" + ".txt");
        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        Date now = new Date();
        SimpleDateFormat s_df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String date_now = s_df.format(now);
        // first 14 header bytes, comma separated
        String temp = "";
        // Joins bytes 0 to 13 with commas and no trailing comma. Bytes print as signed values, so
        // 0xFF shows as -1.
        for(int i = 0;i<14;i++){
            if(i!=13){
                temp+=buf[i]+",";
            }else{
                temp+=buf[i];
            }
        }
        // header: bytes 2-5 hold the length, bytes 8-9 the command
        byte[] b ={buf[2],buf[3],buf[4],buf[5]};
        int len =DataConvert.byteToInt2(b);
        byte[] b2 ={buf[8],buf[9]};
        short cmd = (short)DataConvert.byteArrayToShort(b2);
        try {
            w = new FileWriter(mFile,true);
            w.write(date_now + "-" + "RecBuf："+temp+"\t\tlen="+len+",len 实际="+count+",cmd="+cmd+"\n");
            w.flush();
            w.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes log.txt when available() reports more than 5*1024 KB, which is 5120 KB.
     */
    public static void getfilebyteAnddelete(){
        File mFile0 = new File(path_log);
        if(!mFile0.exists()){
            mFile0.mkdirs();
        }
        File mFile = new File(path_log + "/" + "log" + ".txt");
        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(mFile);
            try {
                System.out.println("文件size:"+(fis.available()/1024));
                // For example, 6,000,000 bytes gives 6,000,000/1024 = 5859 KB, which is over 5120,
                // so the file is deleted.
                if((fis.available()/1024)>5*1024){
                    // The next writeToLog call recreates the file empty.
                    new File(path_log + "/" + "log" + ".txt").delete();
                }
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same size check and delete as above, applied to exception.txt, a file this class creates
     * but never writes to.
     */
    public static void getfilebyteAnddelete2(){
        File mFile0 = new File(path_log);
        if(!mFile0.exists()){
            mFile0.mkdirs();
        }
        File mFile = new File(path_log + "/" + "exception" + ".txt");
        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(mFile);
            try {
                System.out.println("文件size exception.txt:"+(fis.available()/1024));
                if((fis.available()/1024)>5*1024){
                    new File(path_log + "/" + "exception" + ".txt").delete();
                }
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
