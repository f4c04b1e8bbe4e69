/*
 * Main screen that keeps app-wide state in static fields (the running instance, logged-in user,
 * current device ad and supplier flag), which static helpers and other classes read. onCreate sets
 * up storage, then init picks a language, restores the saved user from JSON, builds the fragments
 * and connect dialog, and, for a logged-in user, starts speech listening and the Bluetooth
 * permission check. Device status runs from checkDevice to the server check, then to updateDevice
 * or getAd, and getAd ends in updateDevice, which refreshes the connect dialog and any visible
 * Home and Settings fragments. Callers off the UI thread go through runOnUiThread and the static
 * apply helpers.
 */
package com.lantevan.aiot.hyper.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.bean.Ad;
import com.lantevan.aiot.hyper.bean.UserInfo;
import com.lantevan.aiot.hyper.service.BlueToothService;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Http;
import com.lantevan.aiot.hyper.service.LocalStorage;
import com.lantevan.aiot.hyper.service.NetworkService;
import com.lantevan.aiot.hyper.service.Speech.SpeechService;
import com.lantevan.aiot.hyper.service.Speech.SpeechServiceBase;
import com.lantevan.aiot.hyper.ui.component.AudioWave;
import com.lantevan.aiot.hyper.ui.dialog.Main.MainConnectBluetoothDialog;
import com.lantevan.aiot.hyper.ui.dialog.Main.MainNoticeDialog;
import com.lantevan.aiot.hyper.ui.dialog.Main.MainOpenBluetoothDialog;
import com.lantevan.aiot.hyper.ui.dialog.PermissionTipsDialog;
import com.lantevan.aiot.hyper.ui.fragment.AIFragment;
import com.lantevan.aiot.hyper.ui.fragment.BannerFragment;
import com.lantevan.aiot.hyper.ui.fragment.HomeFragment;
import com.lantevan.aiot.hyper.ui.fragment.LoginFragment;
import com.lantevan.aiot.hyper.ui.fragment.SettingsFragment;

import java.util.Timer;

@SuppressLint("StaticFieldLeak")
public class MainActivity extends BaseActivity implements View.OnClickListener {

  // 设备检查请求失败时，App回到前台后重新检查设备
  public static boolean CHECK_DEVICE_ON_FAILURE = false;

  // 当前App实例
  public static MainActivity INSTANCE = null;

  // 当前App登录状态
  public static UserInfo CURRENT_USERINFO = null;

  // 当前蓝牙连接设备对应的广告设置
  public static Ad CURRENT_AD = null;

  /**
   * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult to
   * tell which request is being answered.
   */
  private static final int REQUEST_BLUETOOTH_PERMISSION = 102;
  public static final int REQUEST_RECORD_AUDIO_PERMISSION = 101;

  /**
   * In-flight guards: checkDevice and getAd set their flag before the request and clear it in the
   * callback, so repeat calls return at once while one is pending.
   */
  public boolean checkDevicePending = false;
  public boolean getAdPending = false;
  private BannerFragment bannerFragment = null;
  private LoginFragment loginFragment = null;
  /**
   * Fragment now shown in main_content; switchFragment detaches it before attaching or adding the
   * next one.
   */
  private Fragment currentFragment = null;

  // 底部导航对应的Fragment
  public HomeFragment homeFragment = null;
  public AIFragment aiFragment = null;
  public SettingsFragment settingsFragment = null;

  // 蓝牙连接设备弹框
  private MainConnectBluetoothDialog mainConnectBluetoothDialog;

  // 蓝牙服务
  public final BlueToothService blueToothService = new BlueToothService();
  // 语音指令：唤醒词后识别一句话并打开对应功能
  private final SpeechService speechService = new SpeechService();

  // 当前设备是否为厂商设备
  public static boolean IS_SUPPLIER_DEVICE = true;

  /**
   * Read by render to show or hide the recording overlay; changed only through
   * applyAudioRecording.
   */
  public boolean audioRecording = false;

  /**
   * Created in initView and released in onDestroy; the two sound IDs come from load on this pool
   * and are only valid for it.
   */
  private SoundPool soundPool = null;
  private int speechStartSoundID;
  private int speechEndSoundID;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Set before init so the static helpers that go through INSTANCE (CheckAI, OpenDeviceDetail,
    // checkAudioPermission) can reach this activity.
    INSTANCE = this;

    // Storage must be ready before init, which reads the language setting and the saved user from
    // it.
    Constants.init();
    LocalStorage.init(this);

    // 主逻辑
    this.init();

    NetworkService.init();
    Utils.init(this.getApplication());
    VideoChatActivity.ListenCalled();
    Http.Init();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    VideoChatActivity.CancelListenCalled();
    NetworkService.onDestroy();
    // soundPool is always set here because onCreate runs initView through init.
    soundPool.release();
  }

  // 从后台重新返回后进入
  @Override
  public void onResume() {
    super.onResume();

    // 上次设备检查失败时重新检查
    if (CHECK_DEVICE_ON_FAILURE) {
      this.checkDevice();
    }
  }

  // 进入后台
  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    // 主要用手机了虚拟按键时，改变底部导航Padding的高度以适应不同设备此部分导航高度变化
    if (BarUtils.isNavBarVisible(this)) {
      // Stores the navigation bar height in the inherited TRANSLUCENT_NAVIGATION field and gives
      // the footer spacer that height, so the bottom tabs sit above the bar.
      TRANSLUCENT_NAVIGATION = BarUtils.getNavBarHeight();
      View footerSpacer = findViewById(R.id.main_footer_adapter);
      footerSpacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TRANSLUCENT_NAVIGATION));
      footerSpacer.setVisibility(View.VISIBLE);
    }
    // Runs on every focus change, whether or not the navigation bar is visible.
    showFull();
  }

  public static boolean CheckActiveDevice(boolean showToast) {
    return true;
  }

  public static boolean CheckAI(boolean showToast) {
    // AI features are allowed only when the user has a non-empty phone number; the toast is shown
    // only if the caller asks for it.
    if (CURRENT_USERINFO.userTel.isEmpty()) {
      if (showToast) {
        Helper.ToastText(INSTANCE, INSTANCE.getString(R.string.permission_ai));
      }
      return false;
    }

    return true;
  }

  public static void OpenBluetoothDialog() {
    MainOpenBluetoothDialog dialog = new MainOpenBluetoothDialog();
    dialog.toggle(true);
  }

  public static void OpenDeviceDetail(boolean checkActive) {
    // Checks run in order and the first match wins. Example: a supplier device connected but no ad
    // yet, with checkActive false, opens the connect dialog at step 2; with checkActive true it
    // opens the activation screen instead.
    if (!IS_SUPPLIER_DEVICE) {
      Helper.ToastText(INSTANCE, INSTANCE.getString(R.string.main_not_supplier_device));
      Helper.OpenBlueToothSettings();
    } else if (BlueToothService.DEVICE == null) {
      INSTANCE.mainConnectBluetoothDialog.step(1);
    } else if (CURRENT_AD == null) {
      if (checkActive) {
        Helper.OpenSettingsActivationActivity();
      } else {
        INSTANCE.mainConnectBluetoothDialog.step(2);
      }
    } else {
      Helper.OpenUrl(CURRENT_AD.url, "");
    }
  }

  // 初始化
  private void init() {
    // 如果本地没有默认语言设置，则使用系统默认语言
    if (LocalStorage.get("LOCAL_STORAGE_KEY_SETTINGS_LANGUAGE", "").isEmpty()) {
      // Only the country of the system locale is checked: "CN" gives "zh", while "US" or an empty
      // country gives "en". The result is saved, so this runs only on the first start.
      String lang = LanguageUtils.getSystemLanguage().getCountry();
      if (lang.contains("CN") || lang.contains("cn")) {
        lang = "zh";
      } else {
        lang = "en";
      }
      LocalStorage.set("LOCAL_STORAGE_KEY_SETTINGS_LANGUAGE", lang);
    }

    // 读取本地保存的登录用户信息
    String infoStr = LocalStorage.get("LOCAL_STORAGE_CURRENT_USERINFO");
    // An empty string means no stored user; JSON that fails to parse also leaves CURRENT_USERINFO
    // null, so the login screen stays up.
    if (!infoStr.isEmpty()) {
      try {
        CURRENT_USERINFO = new Gson().fromJson(infoStr, UserInfo.class);
      } catch (Exception e) {
        CURRENT_USERINFO = null;
      }
    }

    // The views and the connect dialog exist before the Bluetooth check: its callbacks update them.
    this.initView();

    // 如果当前本地用户已登录，核对蓝牙权限
    if (CURRENT_USERINFO != null) {
      this.checkBlueToothPermission();
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private void initView() {
    FragmentManager fm = this.getSupportFragmentManager();
    // Banner and login fragments are added once in their own transaction; the content fragments
    // are managed separately by switchFragment.
    FragmentTransaction ft = fm.beginTransaction();

    // 初始化各类Fragment
    this.bannerFragment = new BannerFragment();
    ft.add(R.id.main_banner, this.bannerFragment);
    this.loginFragment = new LoginFragment();
    ft.add(R.id.main_login, this.loginFragment);

    ft.commit();

    // 设置主页面
    this.switchFragment("HOME");
    // The main container becomes visible only for a restored user; otherwise the login fragment
    // underneath stays in view.
    if (CURRENT_USERINFO != null) {
      this.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
    }

    this.render();

    // 没有同意协议提示一下
    if (!LocalStorage.getBoolean("LOCAL_STORAGE_AGREE_NOTICE", false)) {
      new MainNoticeDialog().toggle(true);
    }

    // 首先创建好蓝牙连接提示逻辑
    this.mainConnectBluetoothDialog = new MainConnectBluetoothDialog();

    // 主窗口拦截所有触摸事件
    this.findViewById(R.id.main_container).setOnTouchListener((v, event) -> true);
    // 底部导航点击动作
    this.findViewById(R.id.main_footer_tab_ai_chat).setOnClickListener(this);
    this.findViewById(R.id.main_footer_tab_home).setOnClickListener(this);
    this.findViewById(R.id.main_footer_tab_settings).setOnClickListener(this);

    // 初始化录音波动与音效
    AudioWave.AudioRecording(this, this.findViewById(R.id.main_audio_recording_content));
    AudioAttributes audioAttributes = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build();
    this.soundPool = new SoundPool.Builder()
            .setMaxStreams(5)
            .setAudioAttributes(audioAttributes)
            .build();
    // SoundPool.load returns an ID at once and decodes in the background, so a play call made
    // before decoding finishes may produce no sound.
    this.speechStartSoundID = this.soundPool.load(this, R.raw.start, 1);
    this.speechEndSoundID = this.soundPool.load(this, R.raw.end, 1);
  }

  // 登陆成功
  protected static void applyLoginSuccess(MainActivity mainActivity, UserInfo user) {
    mainActivity.switchFragment("HOME");
    Helper.ToggleViewWithAnimation(mainActivity, mainActivity.findViewById(R.id.main_container), R.anim.slide_in_right, true);
    mainActivity.render();

    // 未看过引导时延时显示引导，否则检查蓝牙权限
    if (user != null) {
      // On first login the guide appears after 500 ms: MainGuideTask posts the dialog to the UI
      // thread and cancels its own timer. In that branch the Bluetooth check is not started here;
      // with the guide already seen it runs at once.
      if (!LocalStorage.getBoolean("LOCAL_STORAGE_MAIN_GUIDE", false)) {
        Timer timer = new Timer();
        timer.schedule(new MainGuideTask(mainActivity, timer), 500);
      } else {
        mainActivity.checkBlueToothPermission();
      }
    }
  }

  // 更新录音状态并播放音效
  protected static void applyAudioRecording(MainActivity mainActivity, boolean recording) {
    mainActivity.audioRecording = recording;
    // Arguments are sound ID, left and right volume 1, priority 0, loop 0 (play once) and rate 1
    // (normal speed).
    mainActivity.soundPool.play(
            recording
                    ? mainActivity.speechStartSoundID
                    : mainActivity.speechEndSoundID,
            1, 1, 0, 0, 1);
    mainActivity.render();
  }

  // 更新HomeFragment中的设备信息
  protected static void applyHomeUpdateDevice(MainActivity mainActivity) {
    // Called only after updateDevice has checked that homeFragment has a view.
    mainActivity.homeFragment.updateDevice();
  }

  // 刷新SettingsFragment
  protected static void applySettingsRender(MainActivity mainActivity) {
    mainActivity.settingsFragment.render();
  }

  // 切换各类容器的展示逻辑
  private void switchFragment(String type) {
    // 底部导航中的各类选项
    View tab_home = this.findViewById(R.id.main_footer_tab_home);
    View tab_home_active = this.findViewById(R.id.main_footer_tab_home_active);
    View tab_ai_chat = this.findViewById(R.id.main_footer_tab_ai_chat);
    View tab_ai_chat_active = this.findViewById(R.id.main_footer_tab_ai_chat_active);
    View tab_settings = this.findViewById(R.id.main_footer_tab_settings);
    View tab_settings_active = this.findViewById(R.id.main_footer_tab_settings_active);
    tab_home.setVisibility(View.VISIBLE);
    tab_home_active.setVisibility(View.GONE);
    tab_ai_chat.setVisibility(View.VISIBLE);
    tab_ai_chat_active.setVisibility(View.GONE);
    tab_settings.setVisibility(View.VISIBLE);
    tab_settings_active.setVisibility(View.GONE);

    FragmentManager fm = this.getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    // Detach removes the fragment's view but keeps the instance in the manager, so a later attach
    // rebuilds the view with the same fragment object.
    if (this.currentFragment != null) {
      ft.detach(this.currentFragment);
    }

    // 是否需要添加到容器中，有些是初始值是空的，预加载，需要添加一下才能加载起来
    boolean needAdd = false;

    switch (type) {
      case "HOME": {
        if (this.homeFragment == null) {
          this.homeFragment = new HomeFragment();
          needAdd = true;
        }
        this.currentFragment = this.homeFragment;
        tab_home.setVisibility(View.GONE);
        tab_home_active.setVisibility(View.VISIBLE);
        break;
      }

      case "AI": {
        if (this.aiFragment == null) {
          this.aiFragment = new AIFragment(false);
          needAdd = true;
        }
        this.currentFragment = this.aiFragment;
        tab_ai_chat.setVisibility(View.GONE);
        tab_ai_chat_active.setVisibility(View.VISIBLE);
        break;
      }

      case "SETTINGS": {
        if (this.settingsFragment == null) {
          this.settingsFragment = new SettingsFragment();
          needAdd = true;
        }
        this.currentFragment = this.settingsFragment;
        tab_settings.setVisibility(View.GONE);
        tab_settings_active.setVisibility(View.VISIBLE);
        break;
      }
    }

    // A fragment created on this call is added to main_content; one that already exists is
    // re-attached. Settings is also re-rendered whenever it is shown again.
    if (needAdd) {
      ft.add(R.id.main_content, this.currentFragment);
    } else {
      if (this.currentFragment != null) {
        ft.attach(this.currentFragment);
      }
      if (this.currentFragment == this.settingsFragment) {
        this.settingsFragment.render();
      }
    }

    // commit is asynchronous, so the fragment's view exists only after the transaction runs, not
    // when this method returns.
    ft.commit();
  }

  // 根据录音与登录状态刷新界面
  private void render() {
    View main_audio_recording = this.findViewById(R.id.main_audio_recording);
    main_audio_recording.setVisibility(this.audioRecording ? View.VISIBLE : View.GONE);

    // On API 23 and up, a logged-in user gets a light status bar (dark icons) and the login screen
    // gets default flags. Each call replaces the whole flag set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Window window = this.getWindow();
      if (CURRENT_USERINFO == null) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      } else {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
    }
  }

  // 检查录音权限
  public boolean checkAudioPermission() {
    // When permission is missing this shows the tips dialog, starts the request and returns false,
    // so the caller must try again later. The answer arrives in onRequestPermissionsResult, which
    // only hides the tips for this code.
    if (ContextCompat.checkSelfPermission(INSTANCE, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
      PermissionTipsDialog.show(INSTANCE, R.string.permission_audio_title, R.string.permission_audio_content);
      ActivityCompat.requestPermissions(INSTANCE, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO_PERMISSION);
      return false;
    }
    return true;
  }

  // 检查语音APP与蓝牙连接权限
  public void checkBlueToothPermission() {
    // 初始化语音设置
    SpeechServiceBase.GetSpeechData();
    speechService.init();
    speechService.listenUserSpeechKeyword();

    // On API 31 and up, a missing BLUETOOTH_CONNECT permission causes a request and an early
    // return. blueToothService.init then runs from onRequestPermissionsResult if it is granted.
    // Below 31 it runs directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      // Android 31以上版本需要动态BLUETOOTH_CONNECT权限
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_BLUETOOTH_PERMISSION);
        return;
      }
    }

    // 启用蓝牙逻辑，有权限默认被启用了
    blueToothService.init();
  }

  // 核对当前连接状态设备是否激活。支是否支持
  public void checkDevice() {
    if (this.checkDevicePending) {
      return;
    }

    // Nothing is checked without a connected device, and the pending flag stays clear.
    BluetoothDevice device = BlueToothService.DEVICE;
    if (device == null) {
      return;
    }

    this.checkDevicePending = true;

    // 检查当前设备的具体状态，是否为厂商设备
    Http.CheckDevice(device, (code) -> {
      this.checkDevicePending = false;
      // Copies the request's failure state, so onResume checks again only after a failed request.
      CHECK_DEVICE_ON_FAILURE = Http.POST_FAILURE;
      // Reset on every response; only code 5003 sets it back to false. Example: code 0 calls
      // updateDevice(false), 5001 or 5002 call getAd, and any other code only clears the pending
      // flag. Passing false prevents updateDevice from calling back into checkDevice.
      IS_SUPPLIER_DEVICE = true;

      // 检查通过，直接更新设备状态
      if (code == 0) {
        this.updateDevice(false);
      }

      // 需要获取广告
      else if (code == 5001) {
        this.getAd();
      }

      // 需要获取广告
      else if (code == 5002) {
        this.getAd();
      }

      // 不是厂商设备
      else if (code == 5003) {
        IS_SUPPLIER_DEVICE = false;
      }
    });
  }

  // 根据语音识别结果打开对应功能
  public void speechCallback(String text) {
    if (text != null && !text.isEmpty()) {
      // Keywords are tested in this order and the first match wins. For example, "video chat"
      // contains "chat", so it opens the AI screen, not video chat.
      if (text.contains("translate")) {
        Helper.OpenTranslateActivity();
      } else if (text.contains("meeting")) {
        Helper.OpenMeetingActivity();
      } else if (text.contains("chat")) {
        Helper.OpenAiActivity();
      } else if (text.contains("video")) {
        Helper.OpenVideoChatActivity(false);
      } else {
        // Only when no fixed keyword matches: the first APP_NAME_MAP key found in the text, in the
        // map's iteration order, opens that app through homeFragment.
        for (String name : Constants.APP_NAME_MAP.keySet()) {
          if (text.contains(name)) {
            this.homeFragment.openApp(Constants.APP_NAME_MAP.get(name));
            break;
          }
        }
      }
    }
  }

  // 已成功连接蓝牙情况下去获取并更新缓存广告
  public void getAd() {
    if (this.getAdPending) {
      return;
    }

    this.getAdPending = true;

    Http.GetAd(BlueToothService.DEVICE, (ad) -> {
      this.getAdPending = false;
      // A null ad is stored as is and clears the current ad. The active-device flag is only ever
      // set to true here, never reset to false.
      CURRENT_AD = ad;
      this.updateDevice(false);

      if (CURRENT_AD != null) {
        LocalStorage.setBoolean("LOCAL_STORAGE_ACTIVE_DEVICE", true);
      }
    });
  }

  // 退出登录状态
  public void logout() {
    CURRENT_USERINFO = null;
    // An empty string is what init treats as "no saved user", so the next start shows the login
    // screen.
    LocalStorage.set("LOCAL_STORAGE_CURRENT_USERINFO", "");

    if (this.loginFragment != null) {
      this.loginFragment.init();
    }

    Helper.ToggleViewWithAnimation(this, this.findViewById(R.id.main_container), R.anim.slide_out_right, false);
    this.render();
  }

  // 登陆成功后更新内容，更新整个去版面容器
  public void loginSuccess(UserInfo user) {
    // The user is set at once on the calling thread; only the view work is posted to the UI
    // thread.
    CURRENT_USERINFO = user;
    this.runOnUiThread(() -> applyLoginSuccess(this, user));
  }

  // 解除设备绑定
  public void unbindDevice() {
    CURRENT_AD = null;
    this.updateDevice(false);
    // Clears the stored active flag that getAd sets, after the in-memory ad has been cleared.
    LocalStorage.setBoolean("LOCAL_STORAGE_ACTIVE_DEVICE", false);
  }

  // 修改当前底部导航Fragment，支持SETTINGS、HOME、AI
  public void onClick(View v) {
    if (v.getId() == R.id.main_footer_tab_home) {
      this.switchFragment("HOME");
    } else if (v.getId() == R.id.main_footer_tab_ai_chat) {
      this.switchFragment("AI");
    } else if (v.getId() == R.id.main_footer_tab_settings) {
      this.switchFragment("SETTINGS");
    }
  }

  // 更新录音状态并触发界面更新
  public void updateAudioRecording(boolean audioRecording) {
    this.runOnUiThread(() -> applyAudioRecording(this, audioRecording));
  }

  // 蓝牙连接后，更新设备连接状态与激活状态
  public void updateDevice(boolean check) {
    // Without a device, the ad and supplier flag are reset and an open connect dialog is closed.
    // With a device, an open dialog moves to step 2. A closed dialog is left as it is in both
    // cases.
    if (BlueToothService.DEVICE == null) {
      CURRENT_AD = null;
      IS_SUPPLIER_DEVICE = true;
      if (this.mainConnectBluetoothDialog.show) {
        this.mainConnectBluetoothDialog.toggle(false);
      }
    } else {
      if (this.mainConnectBluetoothDialog.show) {
        this.mainConnectBluetoothDialog.step(2);
      }
    }

    // Only callers passing true trigger a server check; checkDevice and getAd pass false to avoid
    // a loop.
    if (check) {
      this.checkDevice();
    }

    // A fragment without a view (not made yet, or detached) updates itself in onCreateView.
    if (this.homeFragment != null && this.homeFragment.getView() != null) {
      this.runOnUiThread(() -> applyHomeUpdateDevice(this));
    }

    if (this.settingsFragment != null && this.settingsFragment.getView() != null) {
      this.runOnUiThread(() -> applySettingsRender(this));
    }
  }

  // 权限检查回调处理，录音与蓝牙权限
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION) {
      PermissionTipsDialog.hide();
    }

    // Only the first result is checked, which matches the single permission in the Bluetooth
    // request.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == REQUEST_BLUETOOTH_PERMISSION) {
      // 启用蓝牙逻辑，有权限默认被启用了
      this.blueToothService.init();
    }
  }

  // 控制登录动画
  public void toggleLoginFragment(boolean show) {
    View fragment = this.findViewById(R.id.main_login);
    // Slides the login fragment in from, or out to, the right, then refreshes the status bar and
    // recording overlay.
    if (show) {
      Helper.ToggleViewWithAnimation(this, fragment, R.anim.slide_in_right, true);
    } else {
      Helper.ToggleViewWithAnimation(this, fragment, R.anim.slide_out_right, false);
    }

    this.render();
  }
}
