/*
 * Keeps exam database files under the app's databases directory: copySDCardDBToFilesystem replaces
 * a file there with a byte copy of a given file, and isDBExist checks a stored file by comparing
 * its MD5 hex from getFileMD5 with an expected value. One shared instance comes from getInstance
 * and takes its context from the application object.
 */
package com.talratix.jiwei.ui.ceshi.datamanager;

import android.content.Context;

import com.talratix.jiwei.app.JiweiApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class ExamDBManager{

	static volatile ExamDBManager manager = null;
	Context mContext = null;

	/**
	 * Double-checked locking; the volatile field makes the finished instance visible to other
	 * threads.
	 */
	public static ExamDBManager getInstance(){
		if(manager == null){
			synchronized (ExamDBManager.class) {
				if(manager == null)
					manager = new ExamDBManager();
			}
		}
		return manager;
	}

	public ExamDBManager(){
		mContext = JiweiApplication.getInstance().getApplicationContext();
	}

	/** 判断文件是否存在，存在再比较md5 */  
	public boolean isDBExist(String dbName, String filemd5) {  
		File file = new File("/data/data/com.talratix.jiwei/databases/" + dbName + ".db");  
		// getFileMD5 prints the digest as a plain hex number, dropping leading zeros, so the
		// expected string must be in that same form; a null expected value is always false.
		return file.exists() && filemd5 != null && filemd5.equals(getFileMD5(file));  
	}  

	public boolean copySDCardDBToFilesystem(File db) {  
		File dir = new File("/data/data/com.talratix.jiwei/databases/");  
		File ndb = new File(dir.getAbsolutePath() + "/" + db.getName());  
		// Any old copy is deleted first so the new bytes replace it.
		if(ndb.exists())  
			ndb.delete();  
		if (!dir.exists()) {  
			dir.mkdirs();  
		} 
		InputStream is = null;
		OutputStream os = null;
		try {
			ndb.createNewFile();
			is = new FileInputStream(db);
			os = new FileOutputStream(ndb);
			byte[] buf = new byte[1024];  
			int len = 0;
			while((len = is.read(buf)) > 0){  
				os.write(buf, 0, len);
			}
			is.close();
			os.close();  
			return true;
		} catch (Exception e) {  
			e.printStackTrace();
			try {  
				if (is != null)  
					is.close();  
				if (os != null)  
					os.close();  
			} catch (Exception ex) {  
				ex.printStackTrace();
			} 
		}  
		// Reached only after an exception; the streams are closed on that path too.
		return false;  
	}  


	public String getFileMD5(File file) {  
		if (!file.isFile()) {  
			return null;  
		}  
		MessageDigest digest = null;  
		FileInputStream in = null;  
		byte buffer[] = new byte[1024];  
		int len;  
		try {  
			digest = MessageDigest.getInstance("MD5");  
			in = new FileInputStream(file);  
			while ((len = in.read(buffer, 0, 1024)) != -1) {  
				digest.update(buffer, 0, len);  
			}  
			in.close();  
		} catch (Exception e) {  
			e.printStackTrace();  
			try {
				if (in != null)
					in.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;  
		}  
		BigInteger bigInt = new BigInteger(1, digest.digest());  
		return bigInt.toString(16);  
	}
}
