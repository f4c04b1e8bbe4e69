/*
 * Wraps one private SharedPreferences file in static typed getters and setters so any class can
 * read and write settings without a Context. init must run once before any other call, because
 * every getter and setter uses the static field it sets and would throw NullPointerException
 * otherwise. Helper stores the UI language here.
 */
package com.lantevan.aiot.hyper.service;

import android.content.Context;
import android.content.SharedPreferences;

public final class LocalStorage {
    private static SharedPreferences sharedPreferences;

    public static String get(String key) {
        // A missing key reads as "", and getLong below reads a missing key as 0.
        return sharedPreferences.getString(key, "");
    }

    public static String get(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public static long getLong(String key) {
        return sharedPreferences.getLong(key, 0);
    }

    public static void init(final Context context) {
        // MODE_PRIVATE limits the file to this app. A second call replaces the handle with the
        // same file.
        sharedPreferences = context.getSharedPreferences("LOCAL_STORAGE_FILE_NAME", Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a set already sees the new value.
        editor.apply();
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setFloat(String key, float value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }
}
