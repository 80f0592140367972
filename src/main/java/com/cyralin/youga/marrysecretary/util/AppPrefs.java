/*
 * Stores and reads small pieces of app state in private SharedPreferences: username, password and
 * uid in "userconf", a logged-in flag in "islogins", and a date string in "marray_manager". Each
 * saver writes with commit(), which blocks until the write is done, so a getter called right after
 * it returns the new value. When nothing has been saved, getters return a default: an empty
 * string, uid 0, or false.
 */
package com.cyralin.youga.marrysecretary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

public static boolean enabled = false;

	public static String getUsername(Context context) {
		return context.getSharedPreferences("userconf", context.MODE_PRIVATE).getString("username", "");
	}

	/**
	 * Username, password and uid share one editor and one commit, so all three are stored
	 * together. The logged-in flag lives in a separate file and only setLoggedIn changes it.
	 */
	public static void saveLogin(Context context, String username, String password, int uid) {
		SharedPreferences logpf    = context.getSharedPreferences("userconf", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = logpf.edit();
		editor.putString("username", username);
		editor.putString("password", password);
        editor.putInt("uid",uid);
		editor.commit();
			//保存用户ID和密码
	}
    public static int  getUid(Context context){
        return context.getSharedPreferences("userconf",context.MODE_PRIVATE).getInt("uid",0);
    }

    public  static void  setLoggedIn(Context context,boolean islogin){
        SharedPreferences      logpf=context.getSharedPreferences("islogins", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = logpf.edit();
        editor.putBoolean("islogin", islogin);
        editor.commit();
    }
    public  static  boolean isLoggedIn(Context context){
        return  context.getSharedPreferences("islogins",context.MODE_PRIVATE).getBoolean("islogin",false);

    }
    public  static void saveMarrayDate(Context context,String date){
        SharedPreferences marp = context.getSharedPreferences("marray_manager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = marp.edit();
        editor.putString("marray_date", date);
        editor.commit();
    }

    public  static  String getMarrayDate(Context context){
        return context.getSharedPreferences("marray_manager", Context.MODE_PRIVATE).getString("marray_date", "");
    }



}
