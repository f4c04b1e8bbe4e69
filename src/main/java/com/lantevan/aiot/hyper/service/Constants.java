/*
 * Keeps the app's lookup tables as static fields filled by init(). These are the interface
 * languages with their Locale and the first language under each letter, the speech languages as
 * region tags, the maps from spoken app name to package, display name and install URL, and the
 * login country list. A few mutable timing and template values sit beside them with inline values.
 */
package com.lantevan.aiot.hyper.service;

import android.widget.Toast;

import com.lantevan.aiot.hyper.bean.CountryCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * App-wide constants. init() runs before LocalStorage.init, so it must not read storage; it
 * rebuilds the lists and maps each time, so a list a screen has changed is fresh again.
 */
public final class Constants {

    // AI 对话消息类型（保存在 JSON 中，值不能改）
    public static final int AI_CHAT_MESSAGE_TYPE_USER = 1;
    public static final int AI_CHAT_MESSAGE_TYPE_AI = 2;

    // Toast 显示时长
    public static int TOAST_EXIT_TIME = Toast.LENGTH_SHORT;

    // 视频通话来电轮询间隔（毫秒）
    public static long VIDEO_WAIT_TIME = 3000;

    // 双端翻译静音多久后停止监听（毫秒）
    public static long SPEECH_WAIT_TIME = 3000;

    // 语音合成 SSML 模板，%s 替换为要朗读的文字
    public static String TEXT_TO_SPEECH_SSML = "<speak version=\"1.0\" xmlns=\"http://www.w3.org/2001/10/synthesis\" xml:lang=\"en-US\"><voice name=\"en-US-AvaMultilingualNeural\">%s</voice></speak>";

    // App 界面语言，按英文名称排序
    public static List<String> LANGUAGE_LIST;

    // 每个字母下的第一个语言 → 字母
    public static Map<String, String> LANGUAGE_GROUP;

    /**
     * Maps each code of LANGUAGE_LIST to the Locale parsed from it, so it always has exactly the
     * same keys as that list.
     */
    public static Map<String, Locale> LANGUAGE_LOCALE_MAP;

    // 语音识别与翻译语言
    public static List<String> SPEECH_LANGUAGE_LIST;

    // 语音指令中的 App 名称 → 包名
    public static Map<String, String> APP_NAME_MAP;

    // 包名 → 显示名称
    public static Map<String, String> APP_PACKAGE_NAME_MAP;

    // 包名 → 安装地址
    public static Map<String, String> APP_PACKAGE_URL_MAP;

    // 登录手机号国家区号
    public static List<CountryCode> COUNTRY_CODE_LIST;

    /**
     * Each call replaces every field with a new object, so code that kept a reference from an
     * earlier call keeps reading the old list or map.
     */
    public static void init() {
        // Arrays.asList gives a fixed-size list, and copying it into an ArrayList lets screens
        // add, remove or reorder entries.
        LANGUAGE_LIST = new ArrayList<>(Arrays.asList(
                "ar", "bg", "zh", "cs", "da", "nl", "en", "fi", "fr", "de", "el", "he", "hi", "hu",
                "id", "it", "ja", "ko", "lv", "lt", "ms", "nb", "pl", "pt", "ro", "ru", "es", "sv",
                "th", "tr", "uk", "vi", "cy", "zu"));

        LANGUAGE_GROUP = new HashMap<>();
        LANGUAGE_LOCALE_MAP = new HashMap<>();
        // The letter groups depend on the list being sorted by English name, because the first
        // code seen for a letter becomes that letter's head.
        for (String code : LANGUAGE_LIST) {
            Locale locale = Locale.forLanguageTag(code);
            LANGUAGE_LOCALE_MAP.put(code, locale);
            // The letter is the first character of the English display name, upper-cased with an
            // English locale so the device locale cannot change it. For example, "zh" gives
            // Chinese, so C.
            String letter = locale.getDisplayName(Locale.ENGLISH).substring(0, 1).toUpperCase(Locale.ENGLISH);
            // The next code, "cs", also gives C and is skipped, so each letter appears once as a
            // value, and only under its first language.
            if (!LANGUAGE_GROUP.containsValue(letter)) {
                LANGUAGE_GROUP.put(code, letter);
            }
        }

        // Speech languages are language-region tags, unlike the bare language codes of
        // LANGUAGE_LIST, so the two lists cannot be compared entry by entry.
        SPEECH_LANGUAGE_LIST = new ArrayList<>(Arrays.asList(
                "zh-CN", "en-US", "ja-JP", "ko-KR", "fr-FR", "de-DE", "es-ES", "it-IT", "pt-BR",
                "ru-RU", "ar-SA", "th-TH", "vi-VN", "id-ID", "ms-MY", "hi-IN", "tr-TR", "nl-NL",
                "pl-PL", "sv-SE"));

        // The keys are lowercase spoken names. The LinkedHashMap keeps insertion order for any
        // caller that iterates the map.
        APP_NAME_MAP = new LinkedHashMap<>();
        APP_NAME_MAP.put("google map", "com.google.android.apps.maps");
        APP_NAME_MAP.put("instagram", "com.instagram.android");
        APP_NAME_MAP.put("x", "com.twitter.android");
        APP_NAME_MAP.put("tiktok", "com.zhiliaoapp.musically");
        APP_NAME_MAP.put("rednote", "com.xingin.xhs");
        APP_NAME_MAP.put("facebook", "com.facebook.katana");
        APP_NAME_MAP.put("telegram", "org.telegram.messenger");
        APP_NAME_MAP.put("snapchat", "com.snapchat.android");
        APP_NAME_MAP.put("youtube", "com.google.android.youtube");
        APP_NAME_MAP.put("uber", "com.ubercab");

        // This map and APP_NAME_MAP must list the same packages, because the display name is
        // looked up by the package that a spoken name resolves to.
        APP_PACKAGE_NAME_MAP = new HashMap<>();
        APP_PACKAGE_NAME_MAP.put("com.google.android.apps.maps", "Google Maps");
        APP_PACKAGE_NAME_MAP.put("com.instagram.android", "Instagram");
        APP_PACKAGE_NAME_MAP.put("com.twitter.android", "X");
        APP_PACKAGE_NAME_MAP.put("com.zhiliaoapp.musically", "TikTok");
        APP_PACKAGE_NAME_MAP.put("com.xingin.xhs", "RedNote");
        APP_PACKAGE_NAME_MAP.put("com.facebook.katana", "Facebook");
        APP_PACKAGE_NAME_MAP.put("org.telegram.messenger", "Telegram");
        APP_PACKAGE_NAME_MAP.put("com.snapchat.android", "Snapchat");
        APP_PACKAGE_NAME_MAP.put("com.google.android.youtube", "YouTube");
        APP_PACKAGE_NAME_MAP.put("com.ubercab", "Uber");

        APP_PACKAGE_URL_MAP = new HashMap<>();
        // Every package that has a display name gets an install URL made of a fixed prefix and the
        // package name, so adding a package above is enough.
        for (String packageName : APP_PACKAGE_NAME_MAP.keySet()) {
            APP_PACKAGE_URL_MAP.put(packageName, "https://play.google.com/store/apps/details?id=" + packageName);
        }

        // Dial codes are not unique: United States and Canada share +1. The two-letter code is the
        // value that tells entries apart.
        COUNTRY_CODE_LIST = new ArrayList<>(Arrays.asList(
                new CountryCode("China", "CN", "+86", "🇨🇳"),
                new CountryCode("Hong Kong", "HK", "+852", "🇭🇰"),
                new CountryCode("Macao", "MO", "+853", "🇲🇴"),
                new CountryCode("Taiwan", "TW", "+886", "🇹🇼"),
                new CountryCode("United States", "US", "+1", "🇺🇸"),
                new CountryCode("United Kingdom", "GB", "+44", "🇬🇧"),
                new CountryCode("France", "FR", "+33", "🇫🇷"),
                new CountryCode("Germany", "DE", "+49", "🇩🇪"),
                new CountryCode("Italy", "IT", "+39", "🇮🇹"),
                new CountryCode("Spain", "ES", "+34", "🇪🇸"),
                new CountryCode("Russia", "RU", "+7", "🇷🇺"),
                new CountryCode("Japan", "JP", "+81", "🇯🇵"),
                new CountryCode("South Korea", "KR", "+82", "🇰🇷"),
                new CountryCode("Singapore", "SG", "+65", "🇸🇬"),
                new CountryCode("Malaysia", "MY", "+60", "🇲🇾"),
                new CountryCode("Thailand", "TH", "+66", "🇹🇭"),
                new CountryCode("Vietnam", "VN", "+84", "🇻🇳"),
                new CountryCode("Indonesia", "ID", "+62", "🇮🇩"),
                new CountryCode("India", "IN", "+91", "🇮🇳"),
                new CountryCode("Australia", "AU", "+61", "🇦🇺"),
                new CountryCode("Canada", "CA", "+1", "🇨🇦"),
                new CountryCode("Brazil", "BR", "+55", "🇧🇷")));
    }
}
