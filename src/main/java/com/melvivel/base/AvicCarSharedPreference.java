/*
 * Wraps one private preferences file as a process-wide singleton. Plain values are stored
 * directly, and maps and lists are stored as Gson JSON strings. Every write goes through apply.
 * Reads fall back to null, 0, false or a new empty collection, so callers never get a null map or
 * list.
 */
package com.melvivel.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SharedPreference 存取(单例), key 见 AvicCarSharedPreferenceConstant
 */
public class AvicCarSharedPreference {
    private static final String FILE_NAME = "avic_car_share";
    private static AvicCarSharedPreference instance;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private AvicCarSharedPreference(Context context) {
        // The application context is kept so the singleton does not hold an activity alive.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AvicCarSharedPreference getInstance(Context context) {
        // Android caches preferences per file name, so the same object normally comes back and the
        // instance is reused; a different object rebuilds the wrapper.
        if (instance == null || instance.sp != context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)) {
            instance = new AvicCarSharedPreference(context);
        }
        return instance;
    }

    /**
     * 未保存时返回 null
     */
    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        sp.edit().putString(key, value).apply();
    }

    public void putString(String key, int value) {
        // The int is stored as text: putString("n", 5) saves "5", and calling getInt("n") on that
        // key then throws ClassCastException.
        putString(key, String.valueOf(value));
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 保存 map(功能名 -> 状态)
     */
    public void saveInfo(String key, Map<String, String> map) {
        // A null map passes null to putString, which removes the key.
        sp.edit().putString(key, map == null ? null : gson.toJson(map)).apply();
    }

    /**
     * 返回可修改的 map, 从不为 null
     */
    public Map<String, String> getInfo(String key) {
        String json = sp.getString(key, null);
        Map<String, String> map = null;
        if (json != null) {
            try {
                map = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
                }.getType());
            } catch (Exception e) {
                // Malformed JSON is treated like a missing key.
                map = null;
            }
        }
        // The returned map is detached from the file; edits are kept only after saveInfo is
        // called.
        return map == null ? new HashMap<String, String>() : map;
    }

    public <T> void setBeanDataList(String key, List<T> list) {
        setDataList(key, list);
    }

    /**
     * 保存 list, null 清除
     */
    public void setDataList(String key, List list) {
        if (list == null) {
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, gson.toJson(list)).apply();
        }
    }

    /**
     * 元素为 json 解析后的通用对象(调用方自行转换), 从不为 null
     */
    public <T> List<T> getBeanDataList(String key) {
        String json = sp.getString(key, null);
        List<T> list = null;
        if (json != null) {
            try {
                // Elements come back as Gson's generic types, so [{"id":1}] yields a map whose id
                // is 1.0. T is not checked here, so using an element as a bean type throws
                // ClassCastException.
                list = gson.fromJson(json, new TypeToken<List<Object>>() {
                }.getType());
            } catch (Exception e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<T>() : list;
    }
}
