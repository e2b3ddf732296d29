/*
 * Serves as the application object and a static store for session data: a login token, a cookie,
 * titles, cached hot, sale and category strings, an address and a user name are kept in separately
 * named SharedPreferences files, written with a blocking commit and read back with an empty-string
 * default. An in-memory map carries arbitrary objects between callers for the life of the process.
 * As an uncaught-exception handler it logs the crash, finishes all activities, launches
 * MainActivity in a new task, then kills the process.
 */
package com.example.abase;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.example.activity.MainActivity;
import com.example.model.Person;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: AbaseApp
 * @Description: 其他公用类的入口,包括登录信息,当前Token
 */
public class AbaseApp extends Application implements
        UncaughtExceptionHandler {
    /**
     * Static and public, so any class can read or replace the current person; it is not persisted
     * and is null until something assigns it.
     */
    public static Person person;
    /**
     * Lives only in memory, so its entries vanish when the process is killed, including after the
     * crash restart below.
     */
    private static Map<String, Object> tempMap = new HashMap<String, Object>();
    /**
     * Initialized when the class is first loaded, so Abase.getContext() must already return a
     * usable Context at that moment.
     */
    private static SharedPreferences _preferences = PreferenceManager
            .getDefaultSharedPreferences(Abase.getContext());

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Evaluated during construction, before onCreate runs, and so also depends on
     * Abase.getContext() being ready then.
     */
    protected ActivityManager activityManager = (ActivityManager) Abase
            .getContext().getSystemService(ACTIVITY_SERVICE);

    /**
     * The token file is opened with MODE_MULTI_PROCESS, unlike the MODE_PRIVATE files below, so
     * reads from other processes of the app reload it; token and time are stored together in one
     * commit.
     */
    public static void SaveToken(String token, int time) {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences(
                "yggc_token", Context.MODE_MULTI_PROCESS);
        Editor editor = _temp.edit();
        editor.putString("token", token);
        editor.putInt("time", time);
        editor.commit();
    }

    public static void SaveCookie(String cookie) {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("cookies", Context.MODE_PRIVATE);
        Editor editor = _temp.edit();
        editor.putString("cookie", cookie);
        editor.commit();
    }

    public static String getCookie() {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("cookies", Context.MODE_PRIVATE);
        return _temp.getString("cookie", "");
    }

    public static void saveTitle(String title) {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("_title", Context.MODE_PRIVATE);
        Editor editor = _temp.edit();
        editor.putString("_title", title);
        editor.commit();
    }

    /**
     * Uses the same "_title" key as saveTitle, but in the separate "_DS" file, so the two values
     * never overwrite each other.
     */
    public static void saveDS(String text) {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("_DS", Context.MODE_PRIVATE);
        Editor editor = _temp.edit();
        editor.putString("_title", text);
        editor.commit();
    }


    public static String getDS() {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("_DS", Context.MODE_PRIVATE);
        return _temp.getString("_title", "");
    }

    /**
     * Same pattern with the "_TT" file: the shared key name causes no collision because each file
     * is its own namespace.
     */
    public static void saveTitleText(String text) {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("_TT", Context.MODE_PRIVATE);
        Editor editor = _temp.edit();
        editor.putString("_title", text);
        editor.commit();
    }

    public static String getTitleText() {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("_TT", Context.MODE_PRIVATE);
        return _temp.getString("_title", "");
    }

    public static String getTitle() {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("_title", Context.MODE_PRIVATE);
        return _temp.getString("_title", "");
    }

    //热
    public static void save_hot(String hot) {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("_hot", Context.MODE_PRIVATE);
        Editor editor = _temp.edit();
        editor.putString("_hot", hot);
        editor.commit();
    }

    public static String getHot() {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("_hot", Context.MODE_PRIVATE);
        return _temp.getString("_hot", "");
    }

    //卖
    public static void save_sales(String sales) {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("_sale", Context.MODE_PRIVATE);
        Editor editor = _temp.edit();
        editor.putString("_sale", sales);
        editor.commit();
    }

    public static String getSales() {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("_sale", Context.MODE_PRIVATE);
        return _temp.getString("_sale", "");
    }


    //热门分类 二级
    public static void save_type_pro(String type_pro) {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("_type_pro", Context.MODE_PRIVATE);
        Editor editor = _temp.edit();
        editor.putString("_type_pro", type_pro);
        editor.commit();
    }

    public static String get_type_pro() {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("_type_pro", Context.MODE_PRIVATE);
        return _temp.getString("_type_pro", "");
    }


    //热门分类
    public static void save_type(String type) {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("_type", Context.MODE_PRIVATE);
        Editor editor = _temp.edit();
        editor.putString("_type", type);
        editor.commit();
    }

    public static String get_type() {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("_type", Context.MODE_PRIVATE);
        return _temp.getString("_type", "");
    }


    public static void SaveAddress(String name, String airId, String addressId) {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("address", Context.MODE_PRIVATE);
        Editor editor = _temp.edit();
        editor.putString("name", name);
        editor.putString("air_id", airId);
        editor.putString("address_id", addressId);
        editor.commit();
    }

    /**
     * Presence is judged only by the name: if name is empty the method returns null even when
     * air_id or address_id were stored.
     */
    public static HashMap<String, String> getAddress() {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("address", Context.MODE_PRIVATE);
        String name = _temp.getString("name", "");
        String airId = _temp.getString("air_id", "");
        String addressId = _temp.getString("address_id", "");
        if (name.equals(""))
            return null;
        else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", name);
            map.put("air_id", airId);
            map.put("address_id", addressId);
            return map;
        }

    }

    /**
     * Returns null when no user name is stored; otherwise the map uses the keys "login" and
     * "password", and password is whatever sits under "pws", or "" when absent.
     */
    public static HashMap<String, String> getUser_2() {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String u = _temp.getString("user", "");
        String p = _temp.getString("pws", "");
        if (u.equals("")) {
            return null;
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("login", u);
            map.put("password", p);
            return map;
        }

    }


    /**
     * Writes the user name and deletes any stored "pws" entry, so after this call getUser_2
     * returns the name with an empty password; the p argument is not written.
     */
    public static void SaveUser(String u, String p) {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Editor editor = _temp.edit();
        editor.putString("user", u);
        editor.remove("pws");
        editor.commit();
    }


    public static String getToken() {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("yggc_token",
                Context.MODE_MULTI_PROCESS);
        String token = _temp.getString("token", "");
        // An empty or missing token comes back as the four-letter string "null", not a Java null,
        // so callers compare against that text.
        return token.equals("") ? "null" : token;
    }

    public static void removeToken() {
        SharedPreferences _temp = Abase.getContext().getSharedPreferences("yggc_token",
                Context.MODE_MULTI_PROCESS);
        // Removes only the token; the "time" entry saved by SaveToken stays in the file.
        _temp.edit().remove("token").commit();
    }

    public static void setObject(String key, Object o) {
        tempMap.put(key, o);
    }

    /**
     * The cast is unchecked: a wrong T only fails with ClassCastException where the caller assigns
     * the result, and a missing key yields null.
     */
    public static <T extends Object> T getObject(String key) {
        return (T) tempMap.get(key);
    }

    public static void removeObject(String key) {
        tempMap.remove(key);
    }

    public static void clearTemp() {
        tempMap.clear();
    }


    /**
     * process error catch
     */
    public static void setUncaughtExceptionHandler(
            UncaughtExceptionHandler handler) {
        // Installs the handler only for the calling thread, not as the default for other threads.
        Thread.currentThread().setUncaughtExceptionHandler(handler);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("AbaseApp", "Uncaught exception on thread " + thread.getName(), ex);
        try {
            // restartApp runs inside try so that the finally block still kills the process even if
            // finishing activities or starting MainActivity throws.
            restartApp();
        } finally {
            android.os.Process.killProcess(android.os.Process.myPid());
            // Reached only if killProcess returns; exit code 10 then ends the JVM.
            System.exit(10);
        }
    }

    public void restartApp() {
        // Finishes every tracked activity first so the crashed screens are not left on the back
        // stack behind the new MainActivity.
        Abase.getActManager().finishAllActivity();
        Intent restartIntent = new Intent(Abase.getContext(),
                MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from the Application
        // context, not from an Activity.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(restartIntent);
    }
}
