/*
 * Screen for placing and answering video or voice calls between two speech languages, with
 * VideoChatFragment carrying out the call itself. Static fields hold the call state, the language
 * pair and the live screen, so the background incoming-call poll started by ListenCalled can reach
 * the activity, or launch it when none exists. An outgoing call goes through the permission check,
 * a user lookup and a busy check before the fragment calls out. An incoming call enters through
 * called and is answered by accept once permissions are held. Polling stops when a call is placed
 * or accepted and restarts through cancelCall.
 */
package com.lantevan.aiot.hyper.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.bean.UserInfo;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Http;
import com.lantevan.aiot.hyper.service.LocalStorage;
import com.lantevan.aiot.hyper.service.NetworkService;
import com.lantevan.aiot.hyper.ui.component.SpeechLanguagesSelect;
import com.lantevan.aiot.hyper.ui.dialog.PermissionTipsDialog;
import com.lantevan.aiot.hyper.ui.fragment.VideoChatFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("StaticFieldLeak")
public class VideoChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to "video" or "voice" by switchMode and null until the first switch; only "video" makes
     * IsVideoMode return true.
     */
    public static String CALL_MODE;
    /**
     * Set when a call is placed or an incoming call rings, and cleared when a call is cancelled or
     * a lookup fails. It blocks new calls, back navigation and repeated handling of the same
     * incoming call.
     */
    public static boolean CALLING = false;
    /**
     * Marks the current call as incoming. onRequestPermissionsResult uses it to choose accept over
     * call, and cancelCalled acts only while it is set.
     */
    public static boolean IS_CALLED = false;
    /**
     * Timer of the current poll. Each poll gets a fresh one-shot Timer, and comparing a timer with
     * this field tells a live poll from a stale one.
     */
    private static Timer TIMER = null;

    /**
     * Created in onCreate and used by every call action, so those actions need onCreate to have
     * run at least once.
     */
    public static VideoChatFragment VIDEO_CHAT_FRAGMENT = null;
    public static VideoChatActivity INSTANCE = null;

    /**
     * When true at onCreate, the new screen starts in the incoming-call state and the flag is
     * cleared, so it applies to one launch only.
     */
    public static boolean CALLED_OPEN = false;

    /**
     * Kept static so the invite link, the poll and the picker read the same pair. selectLanguage
     * and exchangeLanguage swap the tags rather than letting both sides hold the same one.
     */
    public static String OTHER_LANGUAGE, MY_LANGUAGE;

    /**
     * Which side the open picker edits, "other" or "my". It is set in showLanguagesSelect and read
     * in selectLanguage, which treats any value but "other" as "my".
     */
    private String selectLanguageTag;

    private boolean isShowLanguagesSelect = false;

    private SpeechLanguagesSelect speechLanguagesSelect = null;
    private EditText editText = null;

    /**
     * Request code shared by both permission request paths, so onRequestPermissionsResult can
     * resume the pending call.
     */
    private static final int PERMISSION_REQUEST_CODE = 10;

    public static boolean IsVideoMode() {
        return "video".equals(CALL_MODE);
    }

    /**
     * Stops the pending poll and clears TIMER. A poll already running then finds TIMER no longer
     * matching its own timer and does not reschedule. Does nothing when no poll is scheduled.
     */
    public static synchronized void CancelListenCalled() {
        if (TIMER != null) {
            TIMER.cancel();
            TIMER = null;
        }
    }

    /**
     * Schedules one incoming-call check after Constants.VIDEO_WAIT_TIME, and each check schedules
     * the next before it runs, so checks repeat until CancelListenCalled. Calling this again
     * replaces TIMER, and the older chain stops at its identity check.
     */
    public static synchronized void ListenCalled() {
        Timer timer = TIMER = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A Timer's thread stays alive until the timer is cancelled, so each one-shot
                // timer is cancelled as soon as its task starts.
                timer.cancel();
                // A poll of a chain that was cancelled or replaced meanwhile ends here. The check
                // and the rescheduling hold the lock that CancelListenCalled takes.
                synchronized (VideoChatActivity.class) {
                    if (TIMER != timer) return;
                    VideoChatActivity.ListenCalled();
                }
                // With no logged-in user this round is skipped, but the next one is already
                // scheduled, so polling keeps waiting for a login.
                if (MainActivity.CURRENT_USERINFO == null) return;

                // Start time of the check, compared in the callback. For example, a reply 12000 ms
                // later triggers the poor-network tip, while one 3000 ms later restores the normal
                // state.
                long time = Helper.GetTime();

                Http.CheckIncomingCallback callback = new Http.CheckIncomingCallback() {
                    @Override
                    public void run(boolean isIncoming) {
                        // 检查耗时超过 10 秒 提示网络差
                        if (Helper.GetTime() - time > 10000) {
                            NetworkService.NetworkPoorTip();
                        } else {
                            NetworkService.NetworkRestoration();
                        }

                        // 检测到来电
                        if (!CALLING && isIncoming) {
                            // called sets CALLING, so later polls that still report the same
                            // incoming call skip this branch instead of ringing again.
                            if (INSTANCE == null) {

                                // 当前在后台时 打开通话窗口
                                Helper.OpenVideoChatActivity(true);

                            } else {
                                INSTANCE.called();
                            }
                        }

                        // 来电已取消
                        if (CALLING && !isIncoming) {
                            // cancelCalled returns unless IS_CALLED is set, so an outgoing call in
                            // progress is left alone when a poll reports nothing incoming.
                            if (INSTANCE == null) return;
                            INSTANCE.cancelCalled();
                        }
                    }
                };
                Http.CheckIncoming(callback);
            }
        }, Constants.VIDEO_WAIT_TIME);
    }

    /**
     * Checks the permission for this process's own pid and uid, and returns true only for
     * PERMISSION_GRANTED.
     */
    private boolean checkPermission(String permission) {
        int result = this.checkPermission(
                permission,
                android.os.Process.myPid(),
                android.os.Process.myUid()
        );
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers an incoming call. If permissions are missing it returns after starting the request,
     * and onRequestPermissionsResult calls accept again once they are granted, because IS_CALLED
     * is still set. It reads CURRENT_USERINFO.userKey, so a logged-in user is required.
     */
    public void accept() {
        // 权限申请
        if (!permissionCheck()) return;
        CALLING = true;

        CancelListenCalled();

        VIDEO_CHAT_FRAGMENT.accept(MainActivity.CURRENT_USERINFO.userKey);
    }

    /**
     * Key listener for the number field. Consuming the Enter key-down keeps a newline out of the
     * field, while the key-up and all other keys fall through to default handling.
     */
    public static boolean onEditorKey(View v, int keyCode, KeyEvent event) {

        // 如果是回车键换行的事件处理
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return false;
    }

    /**
     * Places an outgoing call to the number typed in the field. Checks run in order: already
     * calling, permissions, empty input, then own number. CALLING is set before the network
     * lookups so a second tap cannot start a parallel call, and each failed lookup clears it
     * again.
     */
    public void call() {
        // 判断当前的状态是否已经处于呼叫中
        if (CALLING) return;

        // 权限申请
        if (!permissionCheck()) return;

        // 如果输入框的内容没有数据的话
        final String userNo = editText.getText().toString();
        if (userNo.isEmpty()) return;

        // 不能使用自己的用户ID进行呼叫
        if (userNo.equals(MainActivity.CURRENT_USERINFO.userNo)) return;

        // 正在呼叫中
        CALLING = true;

        // 隐藏输入键盘
        Helper.HideInput(editText);

        // 获取用户信息
        Http.GetUserInfoCallback getUserInfoCallback = new Http.GetUserInfoCallback() {
            @Override
            public void run(UserInfo userInfo) {
                // 如果没有找到对应的用户信息即 未找到该用户
                if (userInfo == null) {
                    CALLING = false;

                    // The toast goes through runOnUiThread so it is shown on the UI thread,
                    // whichever thread runs the callback.
                    runOnUiThread(() -> {
                        Helper.ToastText(INSTANCE, getString(R.string.video_chat_user_does_note_exist));
                    });
                    return;
                }

                // 如果用户忙
                Http.CheckUserBusyCallback checkUserBusyCallback = new Http.CheckUserBusyCallback() {
                    @Override
                    public void run(boolean isBusy) {
                        super.run(isBusy);
                        if (isBusy) {
                            CALLING = false;

                            runOnUiThread(() -> {
                                Helper.ToastText(INSTANCE, getString(R.string.video_chat_user_other_busy));
                            });
                            return;

                        } else {
                            // An outgoing call is not incoming, so IS_CALLED is cleared and
                            // polling stops, which keeps polls from treating this call as
                            // incoming.
                            IS_CALLED = false;
                            CancelListenCalled();

                            VIDEO_CHAT_FRAGMENT.call(userInfo.userKey);

                            // 记录最后一次使用的呼叫目标
                            LocalStorage.set("LOCAL_STORAGE_VIDEO_CHAT_LAST_USER_ID", userNo);
                        }
                    }
                };
                Http.CheckUserBusy(userInfo.userKey, checkUserBusyCallback);
            }
        };
        Http.GetUserInfo(userNo, getUserInfoCallback);
    }

    /**
     * Enters the incoming-call state, always in video mode. It is ignored while another call is
     * active.
     */
    public void called() {
        if (CALLING) return;
        CALLING = true;
        IS_CALLED = true;
        switchMode("video");
        VIDEO_CHAT_FRAGMENT.called();
    }

    /**
     * Ends an outgoing call and restarts the polling that the successful busy check had stopped.
     * IS_CALLED is left as it was.
     */
    public void cancelCall() {
        CALLING = false;

        VIDEO_CHAT_FRAGMENT.cancelCall();

        ListenCalled();
    }

    /**
     * Acts only on an incoming call and clears both flags before telling the fragment. Polling
     * keeps running, since called does not stop it.
     */
    public void cancelCalled() {
        if (!IS_CALLED) return;
        CALLING = false;
        IS_CALLED = false;
        VIDEO_CHAT_FRAGMENT.cancelCalled();
    }

    /**
     * Shows the display names of both languages and asks the fragment to redraw. It runs once at
     * creation and after every language change.
     */
    public void render() {
        TextView otherLanguageName = findViewById(R.id.video_chat_settings_other_language_name);
        TextView myLanguageName = findViewById(R.id.video_chat_settings_my_language_name);

        otherLanguageName.setText(Helper.GetSpeechLanguageName(OTHER_LANGUAGE));
        myLanguageName.setText(Helper.GetSpeechLanguageName(MY_LANGUAGE));

        VIDEO_CHAT_FRAGMENT.render();
    }

    private void switchMode(String mode) {
        CALL_MODE = mode;
    }

    /**
     * Swaps the two languages and saves both, so for example zh-CN and en-US become en-US and
     * zh-CN. An empty tag on either side leaves both unchanged.
     */
    private void exchangeLanguage() {
        if (OTHER_LANGUAGE.isEmpty() || MY_LANGUAGE.isEmpty()) return;
        String otherLanguage = OTHER_LANGUAGE;

        OTHER_LANGUAGE = MY_LANGUAGE;
        MY_LANGUAGE = otherLanguage;

        LocalStorage.set("LOCAL_STORAGE_VIDEO_CHAT_OTHER_LANGUAGE", OTHER_LANGUAGE);
        LocalStorage.set("LOCAL_STORAGE_VIDEO_CHAT_MY_LANGUAGE", MY_LANGUAGE);

        render();
    }

    /**
     * Shares a link built from the user's key and the language pair with the two tags swapped, so
     * the invited side's remote language is this user's own and the reverse.
     */
    private void invite() {
        Helper.Share(this, "https://share.example/aicall?remote=" + MainActivity.CURRENT_USERINFO.userKey + "&remoteLang=" + MY_LANGUAGE + "&localLang=" + OTHER_LANGUAGE);
    }

    /**
     * Static entry used by the picker's close callback.
     */
    public static void closeLanguagesSelect(VideoChatActivity activity) {
        activity.hideLanguagesSelect();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open language picker. During a call it is ignored, and only
        // otherwise does it leave the screen.
        if (isShowLanguagesSelect) {
            hideLanguagesSelect();
            return;
        }

        // 通话中 不能操作
        if (CALLING) return;

        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.video_chat_back) {
            finish();
        } else if (v.getId() == R.id.video_chat_settings_other_language) {
            showLanguagesSelect("other");
        } else if (v.getId() == R.id.video_chat_settings_language_exchange) {
            exchangeLanguage();
        } else if (v.getId() == R.id.video_chat_settings_my_language) {
            showLanguagesSelect("my");
        } else if (v.getId() == R.id.video_chat_settings_video_call_button) {
            // Each call button sets the mode before call, so CALL_MODE matches the button pressed
            // even when call returns early.
            switchMode("video");
            call();
        } else if (v.getId() == R.id.video_chat_settings_voice_call_button) {
            switchMode("voice");
            call();
        }
        // 邀请好友
        else if (v.getId() == R.id.video_chat_settings_invite_friend) {
            invite();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_chat);

        // Published first, so polls and the language picker callback reach this screen.
        INSTANCE = this;

        // 从存储空间内取出默认语言 默认：中文、英文
        OTHER_LANGUAGE = LocalStorage.get("LOCAL_STORAGE_VIDEO_CHAT_OTHER_LANGUAGE", "zh-CN");
        MY_LANGUAGE = LocalStorage.get("LOCAL_STORAGE_VIDEO_CHAT_MY_LANGUAGE", "en-US");

        // 初始化组件
        VIDEO_CHAT_FRAGMENT = new VideoChatFragment();

        // 初始化语言选择
        speechLanguagesSelect = new SpeechLanguagesSelect(this, findViewById(R.id.layout_speech_languages_select), new SpeechLanguagesSelect.SpeechLanguageSelectCallback() {
            @Override
            public void close() {
                closeLanguagesSelect(VideoChatActivity.this);
            }

            @Override
            public void selectLanguage(String languageTag) {
                VideoChatActivity.INSTANCE.selectLanguage(languageTag);
            }
        });

        editText = findViewById(R.id.video_chat_settings_edit_text);
        // Method reference to the static onEditorKey, which matches OnKeyListener's signature of
        // View, int and KeyEvent.
        editText.setOnKeyListener(VideoChatActivity::onEditorKey);

        // 如果不已经设置过呼叫用户的话将获取最后一次的呼叫用户信息填充进入行
        final String lastUserId = LocalStorage.get("LOCAL_STORAGE_VIDEO_CHAT_LAST_USER_ID");
        if (!lastUserId.isEmpty()) {
            editText.setText(lastUserId);
        }

        // 来电打开
        if (CALLED_OPEN) {
            // called runs before render, so the screen is drawn with CALL_MODE already set to
            // video.
            called();
            CALLED_OPEN = false;
        }

        render();

        findViewById(R.id.video_chat_back).setOnClickListener(this);

        findViewById(R.id.video_chat_settings_other_language).setOnClickListener(this);
        findViewById(R.id.video_chat_settings_language_exchange).setOnClickListener(this);
        findViewById(R.id.video_chat_settings_my_language).setOnClickListener(this);

        findViewById(R.id.video_chat_settings_video_call_button).setOnClickListener(this);
        findViewById(R.id.video_chat_settings_voice_call_button).setOnClickListener(this);

        findViewById(R.id.video_chat_settings_invite_friend).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The static fragment is destroyed with the screen but not cleared; the next onCreate
        // replaces it.
        VIDEO_CHAT_FRAGMENT.onDestroy();

        // A newer screen may already have set INSTANCE; it is cleared only for this one.
        if (INSTANCE == this) INSTANCE = null;
    }

    public void showLanguagesSelect(String tag) {
        isShowLanguagesSelect = true;
        selectLanguageTag = tag;
        // The picker is passed the current tag of the side being edited.
        speechLanguagesSelect.toggle(true, (tag.equals("other") ? OTHER_LANGUAGE : MY_LANGUAGE));
    }

    private void hideLanguagesSelect() {
        isShowLanguagesSelect = false;
        speechLanguagesSelect.toggle(false, "");
    }

    /**
     * Applies a pick to the side in selectLanguageTag. Picking the current value does nothing, and
     * picking the other side's value swaps the pair instead, so this path never leaves both sides
     * equal. For example, with other zh-CN and my en-US, choosing en-US for other gives other
     * en-US and my zh-CN.
     */
    public void selectLanguage(String languageTag) {
        hideLanguagesSelect();

        if (selectLanguageTag.equals("other")) {
            if (languageTag.equals(OTHER_LANGUAGE)) return;

            if (languageTag.equals(MY_LANGUAGE)) {
                exchangeLanguage();
                return;
            }
            OTHER_LANGUAGE = languageTag;
            LocalStorage.set("LOCAL_STORAGE_VIDEO_CHAT_OTHER_LANGUAGE", languageTag);
        } else {
            if (languageTag.equals(MY_LANGUAGE)) return;

            if (languageTag.equals(OTHER_LANGUAGE)) {
                exchangeLanguage();
                return;
            }
            MY_LANGUAGE = languageTag;
            LocalStorage.set("LOCAL_STORAGE_VIDEO_CHAT_MY_LANGUAGE", languageTag);
        }
        render();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For this code the granted state is read again instead of using grantResults. When both
        // permissions are present the pending action resumes, accept for an incoming call and call
        // otherwise; if any is still missing, nothing happens.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            PermissionTipsDialog.hide();
            List<String> missedPermission = getMissedPermission();
            if (missedPermission.isEmpty()) {
                if (IS_CALLED) {
                    accept();
                } else {
                    call();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns the camera and microphone permissions not yet granted, in that order; an empty list
     * means both are held.
     */
    private List<String> getMissedPermission() {
        String[] permissionArray = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        ArrayList<String> requestPermissions = new ArrayList<>(16);
        for (String permission : permissionArray) {
            boolean granted = checkPermission(permission);
            if (!granted) {
                requestPermissions.add(permission);
            }
        }
        return requestPermissions;
    }

    /**
     * Returns true only when nothing is missing. Otherwise it starts a request, either after a
     * confirm dialog or at once, and returns false, and the action resumes from
     * onRequestPermissionsResult. Cancelling the dialog makes no request, so the action is
     * dropped.
     */
    public boolean permissionCheck() {

        final List<String> missedPermission = getMissedPermission();
        if (!missedPermission.isEmpty()) {
            List<String> rationalePermissionList = new ArrayList<>();
            for (String permission : missedPermission) {
                boolean needsRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                // If any permission needs a rationale, the user must confirm a dialog before the
                // request is made; otherwise the request is made at once with a tips dialog.
                if (needsRationale) {
                    rationalePermissionList.add(permission);
                }
            }
            if (!rationalePermissionList.isEmpty()) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.video_chat_allow_permissions))
                        .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                            String[] requestPermissions = missedPermission.toArray(new String[0]);
                            ActivityCompat.requestPermissions(this, requestPermissions, PERMISSION_REQUEST_CODE);
                        })
                        .setNegativeButton(getString(R.string.cancel), null)
                        .create().show();
            } else {
                PermissionTipsDialog.show(this, R.string.permission_camera_title, R.string.permission_camera_content);
                String[] requestPermissions = missedPermission.toArray(new String[0]);
                ActivityCompat.requestPermissions(this, requestPermissions, PERMISSION_REQUEST_CODE);
            }
            return false;
        }
        return true;
    }

}
