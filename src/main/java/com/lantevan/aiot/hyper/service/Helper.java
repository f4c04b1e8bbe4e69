/*
 * Static helpers used across the app for time and duration strings, input checks, storage paths,
 * file saving, image loading, sharing and screen navigation. The activity launchers, the storage
 * path getters and the keyboard helpers all go through the static MainActivity.INSTANCE, so that
 * activity must already exist when they are called. Some screens take their input from static
 * fields (MeetingDetailActivity.MEETING_RECORD, BrowserActivity.URL and TITLE) that are set here
 * just before the screen starts. The UI language lives in LocalStorage under one key: SetLanguage
 * writes it, and GetLanguage, GetPageQueryString and GetSpeechLanguageName read it.
 */
package com.lantevan.aiot.hyper.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.AboutActivity;
import com.lantevan.aiot.hyper.activity.AccountActivity;
import com.lantevan.aiot.hyper.activity.AiActivity;
import com.lantevan.aiot.hyper.activity.AudioSettingsActivity;
import com.lantevan.aiot.hyper.activity.BrowserActivity;
import com.lantevan.aiot.hyper.activity.DeviceDataActivity;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.activity.MeetingActivity;
import com.lantevan.aiot.hyper.activity.MeetingDetailActivity;
import com.lantevan.aiot.hyper.activity.ScanQrcodeActivity;
import com.lantevan.aiot.hyper.activity.SettingsActivationActivity;
import com.lantevan.aiot.hyper.activity.SettingsDeviceManagementActivity;
import com.lantevan.aiot.hyper.activity.SettingsLanguagesActivity;
import com.lantevan.aiot.hyper.activity.SuggestionActivity;
import com.lantevan.aiot.hyper.activity.TranslateActivity;
import com.lantevan.aiot.hyper.activity.TranslateDualEndActivity;
import com.lantevan.aiot.hyper.activity.VideoChatActivity;
import com.lantevan.aiot.hyper.bean.AiChat;
import com.lantevan.aiot.hyper.bean.InstalledApp;
import com.lantevan.aiot.hyper.bean.MeetingRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Helper {
    public static String CalcDuration(long firstTime, long lastTime, boolean isCeil) {
        // A zero in either timestamp counts as "not recorded" and gives an empty string instead of
        // a duration.
        return firstTime == 0 || lastTime == 0 ? "" : FormatTime(firstTime, lastTime, isCeil);
    }

    public static boolean CheckEmail(String email) {
        // Empty or null input fails before the regex runs, so the matcher never sees null.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean CheckPhone(String phone) {
        return !TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678". Input
     * shorter than 4 characters throws StringIndexOutOfBoundsException, and input shorter than 7
     * repeats some characters in both parts.
     */
    public static String ConfuseString(String s) {
        return s.substring(0, 3) + "****" + s.substring(s.length() - 4);
    }

    public static void CopyTextToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is a fixed placeholder; only the text matters to paste targets.
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
    }

    // Utilities
    public static int DPToPX(int dpValue) {
        // Uses the current display density, so the pixel result depends on the device.
        return SizeUtils.dp2px(dpValue);
    }

    // 生成格式化时间串
    public static String FormatDateTime(long time) {
        // The deprecated Date getters read fields in the device's default time zone. getMonth is
        // zero-based, hence the +1 in these formatters. The result has the pattern MM-dd HH:mm
        // with no year.
        Date date = new Date(time);
        String month = FullZero(date.getMonth() + 1);
        String day = FullZero(date.getDate());
        String h = FullZero(date.getHours());
        String m = FullZero(date.getMinutes());
        return month + '-' + day + ' ' + h + ':' + m;
    }

    // 生成格式化时间串
    public static String FormatRecordTime(long time) {
        Date date = new Date(time);
        // getYear counts from 1900, so 1900 is added back to get the full year. The result has the
        // pattern yyyy-MM-dd HH:mm:ss.
        String year = String.valueOf(date.getYear() + 1900);
        String month = FullZero(date.getMonth() + 1);
        String day = FullZero(date.getDate());
        String h = FullZero(date.getHours());
        String m = FullZero(date.getMinutes());
        String s = FullZero(date.getSeconds());
        return year + '-' + month + '-' + day + ' ' + h + ':' + m + ':' + s;
    }

    // 生成格式化时间串
    public static String FormatRecordFileTime(long time) {
        Date date = new Date(time);
        String year = String.valueOf(date.getYear() + 1900);
        String month = FullZero(date.getMonth() + 1);
        String day = FullZero(date.getDate());
        String h = FullZero(date.getHours());
        String m = FullZero(date.getMinutes());
        // Underscores replace the separators so the result (yyyy_MM_dd_HH_mm) can be used inside a
        // file name.
        return year + "_" + month + "_" + day + "_" + h + "_" + m;
    }

    public static String FormatRecordDate(long time) {
        Date date = new Date(time);
        String year = String.valueOf(date.getYear() + 1900);
        String month = FullZero(date.getMonth() + 1);
        String day = FullZero(date.getDate());
        // US-style order with the year last: MM/dd/yyyy.
        return month + "/" + day + "/" + year;
    }

    // 生成格式化时长
    public static String FormatTime(long firstTime, long lastTime, boolean isCeil) {
        // The millisecond span becomes whole seconds, rounded up or down by isCeil. For a span of
        // 3725500 ms, ceil gives 3726 s, which is 1 h, 2 m and 6 s, so "01:02:06"; floor gives
        // 3725 s, so "01:02:05".
        int d = (int) (isCeil ? Math.ceil((lastTime - firstTime) / 1000.0) : Math.floor((lastTime - firstTime) / 1000.0));
        int h = 0;
        int m = 0;
        int s = 0;
        if (d >= 3600) {
            h = d / 3600;
            d %= 3600;
        }
        if (d >= 60) {
            m = d / 60;
            d %= 60;
        }
        s = d;
        String text = "";
        // The hour field appears only for spans of an hour or more, so 65 s gives "01:05". Minutes
        // and seconds are always shown.
        if (h > 0) {
            text += FullZero(h) + ':';
        }
        text += FullZero(m) + ':';
        text += FullZero(s);
        return text;
    }

    public static String FullZero(int num) {
        // Pads only one-digit values: 7 gives "07", while 12 and 100 are returned unchanged.
        return (num > 9 ? "" : "0") + num;
    }

    public static List<InstalledApp> GetAllInstalledPackages(Context context) {
        List<InstalledApp> list = new ArrayList<>();

        final PackageManager pm = context.getPackageManager();

        // Flag 0 asks for basic ApplicationInfo only. Each entry is then filtered and enriched
        // with label, icon, version and APK size.
        final List<ApplicationInfo> installedApplications = pm.getInstalledApplications(0);
        for (ApplicationInfo item : installedApplications) {
            // 1. skip system app
            if ((item.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                continue;
            }

            // 2. skip without package name
            final String packageName = item.packageName;
            if (packageName == null || packageName.isEmpty()) {
                continue;
            }

            final InstalledApp app = new InstalledApp();
            try {
                app.appId = item.packageName;
                app.name = pm.getApplicationLabel(item).toString();
                app.icon = pm.getApplicationIcon(item.packageName);
                // getPackageInfo is called twice for the same package, once for versionCode and
                // once for versionName.
                app.versionCode = pm.getPackageInfo(item.packageName, 0).versionCode;
                app.version = pm.getPackageInfo(item.packageName, 0).versionName;
                final File file = new File(item.sourceDir);
                // The size is only the length of the base APK at sourceDir; split APKs and data
                // are not counted.
                app.size = file.length();
            } catch (PackageManager.NameNotFoundException e) {
                // The package may be uninstalled while the loop runs; it is then left out instead
                // of being added half-filled.
                continue;
            }

            list.add(app);
        }

        return list;
    }

    public static String GetAudioRecordFilePath() {
        // The path is under the app-specific external directory "file". getExternalFilesDir
        // returns null when shared storage is unavailable, and this method then returns "".
        final File file = MainActivity.INSTANCE.getExternalFilesDir("file");

        if (file != null) {
            // The trailing separator lets callers append a file name directly.
            return file.getPath() + File.separator;
        }

        return "";
    }

    public static String GetChatTitle(final AiChat chat, Context context) {
        // The title is the content of the first message. The localized default is used when there
        // is no chat or it has no messages.
        return chat == null || chat.messages.isEmpty() ? context.getResources().getString(R.string.home_ai_chat) : chat.messages.get(0).content;
    }

    public static String GetCurrentNetworkName(Context context) {
        // Returns "" when the network-state permission is not granted, so the system service is
        // never queried without it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return "";
        }

        // Wi-Fi and cellular add a detail (the SSID or the operator name) after a fixed prefix.
        // Ethernet and VPN return fixed labels, and any other type returns "unknown".
        switch (activeNetworkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WiFi: " + GetWifiName(context, activeNetworkInfo);
            case ConnectivityManager.TYPE_ETHERNET:
                return "有线网络";
            case ConnectivityManager.TYPE_VPN:
                return "VPN网络";
            case ConnectivityManager.TYPE_MOBILE:
                return "蜂窝: " + GetMobileNetworkName(context);
            default:
                return "unknown";
        }
    }

    public static String GetDeviceFilePath() {
        // Same null-to-empty rule as GetAudioRecordFilePath, but under the "device" subdirectory.
        final File file = MainActivity.INSTANCE.getExternalFilesDir("device");

        if (file != null) {
            return file.getPath() + File.separator;
        }

        return "";
    }

    public static String GetDeviceType() {
        // The mask keeps only the screen-size bits of screenLayout, so the other layout bits do
        // not affect the match.
        switch (MainActivity.INSTANCE.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "big phone";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "phone";
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small phone";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "tablet";
            default:
                return "unknown";
        }
    }

    public static String GetDownloadFilePath() {
        // Same null-to-empty rule, under the "download" subdirectory.
        final File file = MainActivity.INSTANCE.getExternalFilesDir("download");

        if (file != null) {
            return file.getPath() + File.separator;
        }

        return "";
    }

    /**
     * Returns the length in milliseconds, or -1 when the source cannot be set or prepared. The
     * player is released on both paths so no native player is leaked.
     */
    public static long GetFileDuration(String filePath) {
        final MediaPlayer mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(filePath);
            // prepare() is synchronous, so the call blocks until the media header is read.
            mediaPlayer.prepare();
            final int duration = mediaPlayer.getDuration();
            mediaPlayer.release();

            return duration;
        } catch (Exception e) {
            mediaPlayer.release();
        }

        return -1;
    }

    public static String GetLanguage() {
        // "en" is used only when no language has been saved yet with SetLanguage.
        String lang = "en";

        return LocalStorage.get("LOCAL_STORAGE_KEY_SETTINGS_LANGUAGE", lang);
    }

    public static String GetLanguageName(String lang, String displayLang) {
        // The name of lang is rendered in displayLang; for example ("fr", "en") gives "French",
        // and ("fr", "fr") gives "français".
        final Locale locale = Locale.forLanguageTag(lang);

        return locale.getDisplayName(Locale.forLanguageTag(displayLang));
    }

    public static String GetMeetingPreviewPage() {
        return "https://app.example/aicall/preview?localLang=zh-CN";
    }

    public static String GetMobileNetworkName(Context context) {
        final String operatorName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();

        return TextUtils.isEmpty(operatorName) ? "" : operatorName;
    }

    /**
     * Returns info for this app's own package, or null if the lookup throws.
     */
    public static PackageInfo GetPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        int flags = 0;
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (Exception ignored) {
        }

        return packageInfo;
    }

    public static String GetPageQueryString() {
        // Only the stored code "zh" gets an empty query. Every other language, not just English,
        // gets "?lang=en".
        return GetLanguage().equals("zh") ? "" : "?lang=en";
    }

    public static Bitmap GetVideoThumb(String path) {
        // MINI_KIND asks for the smaller thumbnail size. The call can return null if no frame can
        // be read.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    public static String GetSpeechLanguageName(String languageCode) {
        // Only the primary language subtag is kept, so "en-US" becomes "en". The name is then
        // shown in the stored UI language, for example "English".
        languageCode = languageCode.contains("-") ? languageCode.substring(0, languageCode.indexOf("-")) : languageCode;

        return Locale.forLanguageTag(languageCode).getDisplayName(Locale.forLanguageTag(GetLanguage()));
    }

    public static long GetTime() {
        return new Date().getTime();
    }

    public static String GetWifiName(Context context, NetworkInfo networkInfo) {
        // Non-Wi-Fi networks have no SSID, so they return "" without querying WifiManager.
        if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            return "";
        }

        // The platform returns the SSID wrapped in double quotes; removing them gives the bare
        // name.
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID().replace("\"", "");
    }

    public static void HideInput(View view) {
        // The IME service is taken from MainActivity.INSTANCE, not from the view's own context.
        final InputMethodManager inputMethodManager = (InputMethodManager) MainActivity.INSTANCE.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            // The flag value 0 hides the keyboard however it was opened.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void LoadImage(Context context, Bitmap source, ImageView targetView) {
        try {
            // Bitmaps and drawables are already in memory, so disk caching is turned off. Any load
            // error is swallowed and leaves the view unchanged.
            Glide.with(context).as(Drawable.class).load(source).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(targetView);
        } catch (Exception ignored) {
        }
    }

    public static void LoadImage(Context context, Drawable source, ImageView targetView, int radius) {
        try {
            // RoundedCorners takes a radius in pixels, so callers that hold dp values should
            // convert with DPToPX first.
            Glide.with(context).as(Drawable.class).load(source).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).transform(new RoundedCorners(radius)).into(targetView);
        } catch (Exception ignored) {
        }
    }

    public static void LoadImage(Context context, String source, ImageView targetView) {
        try {
            Glide.with(context)
                    .as(Drawable.class)
                    .load(source)
                    .into(targetView);
        } catch (Exception ignored) {
        }
    }

    public static void LoadImageByDataUrl(Context context, ImageView targetView, String dataUrl) {
        try {
            // Everything after the first comma of a "data:...;base64," URL is decoded as Base64.
            // Input without a comma throws at data[1], and the catch swallows it silently.
            final String[] data = dataUrl.split(",");
            final byte[] decodedString = Base64.decode(data[1], Base64.DEFAULT);

            Glide.with(context)
                    .load(decodedString)
                    .into(targetView);
        } catch (Exception ignored) {
        }
    }

    public static void LoadImageByFile(Context context, String filePath, ImageView targetView) {
        try {
            Glide.with(context)
                    .as(Drawable.class)
                    .load(new File(filePath))
                    .into(targetView);
        } catch (Exception ignored) {
        }
    }

    public static void OpenAboutActivity() {
        // Every Open...Activity launcher below starts its screen from MainActivity.INSTANCE, so
        // none of them needs a caller Context.
        final Intent intent = new Intent(MainActivity.INSTANCE, AboutActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenAccountActivity() {
        final Intent intent = new Intent(MainActivity.INSTANCE, AccountActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenAiActivity() {
        final Intent intent = new Intent(MainActivity.INSTANCE, AiActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenApp(String packageId) {
        // Launches the app by package id through AppUtils.
        AppUtils.launchApp(packageId);
    }

    public static void OpenAudioSettingsActivity() {
        final Intent intent = new Intent(MainActivity.INSTANCE, AudioSettingsActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenBlueToothSettings() {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenDeviceDataActivity() {
        final Intent intent = new Intent(MainActivity.INSTANCE, DeviceDataActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenMeetingActivity() {
        final Intent intent = new Intent(MainActivity.INSTANCE, MeetingActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenMeetingDetailActivity(final MeetingRecord meetingRecord) {
        // The record is handed over through a static field, so it must be set before startActivity
        // for the new screen to read it.
        MeetingDetailActivity.MEETING_RECORD = meetingRecord;

        final Intent intent = new Intent(MainActivity.INSTANCE, MeetingDetailActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenScanQrcodeActivity() {
        final Intent intent = new Intent(MainActivity.INSTANCE, ScanQrcodeActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenSettingsActivationActivity() {
        final Intent intent = new Intent(MainActivity.INSTANCE, SettingsActivationActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenSettingsDeviceManagementActivity() {
        final Intent intent = new Intent(MainActivity.INSTANCE, SettingsDeviceManagementActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenSettingsLanguagesActivity() {
        final Intent intent = new Intent(MainActivity.INSTANCE, SettingsLanguagesActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenSuggestionActivity() {
        final Intent intent = new Intent(MainActivity.INSTANCE, SuggestionActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenTranslateActivity() {
        final Intent intent = new Intent(MainActivity.INSTANCE, TranslateActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenTranslateDualEndActivity() {
        final Intent intent = new Intent(MainActivity.INSTANCE, TranslateDualEndActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenUrl(String url, String title) {
        // URL and TITLE must be set before startActivity for the same reason as MEETING_RECORD.
        BrowserActivity.URL = url;
        BrowserActivity.TITLE = title;

        final Intent intent = new Intent(MainActivity.INSTANCE, BrowserActivity.class);
        MainActivity.INSTANCE.startActivity(intent);
    }

    public static void OpenUrlInDefaultBrowser(Context context, String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Uses the caller's context. A non-activity context would need FLAG_ACTIVITY_NEW_TASK,
        // which is not set here.
        context.startActivity(intent);
    }

    public static void OpenVideoChatActivity(boolean openByCall) {
        final Intent intent = new Intent(MainActivity.INSTANCE, VideoChatActivity.class);
        MainActivity.INSTANCE.startActivity(intent);

        if (openByCall) {
            // This flag is only ever set to true here and never reset in this class.
            VideoChatActivity.CALLED_OPEN = true;
            // Passing (0, 0) right after startActivity turns off the open transition when the
            // screen opens because of a call.
            MainActivity.INSTANCE.overridePendingTransition(0, 0);
        }
    }

    /**
     * Never overwrites an existing destination; a failed copy is removed, yet the media scan still
     * runs afterwards.
     */
    private static void SaveFile(Context appContext, String filePath, String saveFilePath, String saveFileDir) {
        final File destFile = new File(saveFilePath);
        if (destFile.exists()) {
            return;
        }

        try (final InputStream is = new FileInputStream(filePath)) {
            try (final OutputStream os = new FileOutputStream(saveFilePath)) {
                // The copy uses a 1 KB buffer and stops when read returns -1 at end of stream.
                final byte[] buffer = new byte[1024];
                int count;

                while ((count = is.read(buffer)) > 0) {
                    os.write(buffer, 0, count);
                }
            }
        } catch (Exception e) {
            destFile.delete();
        }

        // The directory, not the copied file, is passed to the scanner, with a fixed list of
        // image, video and audio MIME types.
        String[] paths = new String[]{saveFileDir};
        String[] mimeTypes = new String[]{"image/jpg", "video/mp4", "audio/wav"};
        MediaScannerConnection.scanFile(appContext, paths, mimeTypes, null);
    }

    public static void SaveFileToDCIM(Context context, String filePath, String fileName) {
        // Files go to DCIM/Camera when that folder exists, otherwise to the public Pictures
        // directory. A file with the same name already in the target is kept.
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Camera";
        if (!new File(dir).exists()) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        }

        final String saveFilePath = dir + File.separator + fileName;
        SaveFile(context, filePath, saveFilePath, dir);
    }

    public static void SaveViewToImage(View view, String filePath) {
        // The bitmap matches the view's laid-out size. A view that is not measured yet has width
        // or height 0, and createBitmap throws for that.
        Bitmap viewBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        view.draw(canvas);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            // PNG is lossless, so the quality value 100 has no effect. Write errors are swallowed.
            viewBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception ignored) {
        }
    }

    public static void SaveViewToPdf(View view, String filePath) {
        PdfDocument document = new PdfDocument();
        // One page, numbered 1, sized to the view's pixel width and height, which the PDF uses as
        // points.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(view.getWidth(), view.getHeight(), 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        view.draw(canvas);
        document.finishPage(page);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            document.writeTo(fileOutputStream);
            fileOutputStream.close();
        } catch (Exception ignored) {
        }
        // The document is closed after the write attempt whether or not it succeeded, which frees
        // its native resources.
        document.close();
    }

    @SuppressLint("QueryPermissionsNeeded")
    public static void SendMail(Context context) {
        Intent sendTo = new Intent(Intent.ACTION_SENDTO);
        // The "mailto:" URI with ACTION_SENDTO limits the handlers to email apps. The recipient
        // list is preset through EXTRA_EMAIL.
        sendTo.setData(Uri.parse("mailto:"));
        sendTo.putExtra(Intent.EXTRA_EMAIL, new String[]{"service@support.example"});
        context.startActivity(sendTo);
    }

    public static void SetLanguage(String code, boolean reload) {
        // The code is saved even when it has no Locale in the map, so GetLanguage returns it later
        // while the app locale stays unchanged.
        LocalStorage.set("LOCAL_STORAGE_KEY_SETTINGS_LANGUAGE", code);

        final Locale locale = Constants.LANGUAGE_LOCALE_MAP.get(code);

        if (locale != null) {
            // The reload flag is passed through to LanguageUtils, which decides whether the
            // activity is restarted.
            LanguageUtils.applyLanguage(locale, reload);
        }
    }

    public static void Share(Context context, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The shared text itself is used as the chooser title.
        context.startActivity(Intent.createChooser(shareIntent, text));
    }

    public static void ShareMediaFile(Context context, String filePath) {
        // The authority is the package name plus ".fileprovider", so it must match the provider
        // declared for this app.
        final Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
        String type = "";

        // The extension is matched anywhere in the path, not only at the end. A path that matches
        // none of the checks keeps an empty MIME type.
        if (filePath.contains(".jpg") || filePath.contains(".png")) {
            type = "image/*";
        } else if (filePath.contains(".mp4")) {
            type = "video/*";
        } else if (filePath.contains(".wav") || filePath.contains(".aac")) {
            type = "audio/*";
        } else if (filePath.contains(".pdf")) {
            type = "application/pdf";
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // The receiving app gets temporary read access to the content URI only through this flag.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "share"));
    }

    public static void ShowInput(EditText editText) {
        final InputMethodManager inputMethodManager = (InputMethodManager) MainActivity.INSTANCE.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            // SHOW_IMPLICIT asks for the keyboard only as a soft request, without forcing it.
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @SuppressLint("MissingInflatedId")
    public static Toast ToastText(Context context, String text) {
        // The duration comes from Constants.TOAST_EXIT_TIME rather than the standard LENGTH_
        // constants. The toast is returned so that callers can cancel it early.
        final Toast toast = Toast.makeText(context, text, Constants.TOAST_EXIT_TIME);
        toast.show();

        return toast;
    }

    public static void ToggleViewWithAnimation(Context context, View view, int animId, boolean show) {
        final Animation animation = AnimationUtils.loadAnimation(context, animId);
        view.startAnimation(animation);
        // Visibility changes right away instead of at the end of the animation.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
