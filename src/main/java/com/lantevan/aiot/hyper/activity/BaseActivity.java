package com.lantevan.aiot.hyper.activity;

import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: the full-screen switch and the stopped state.
 */
public class BaseActivity extends AppCompatActivity {

    // 底部虚拟导航栏高度，由 MainActivity 在窗口获得焦点时更新
    public static int TRANSLUCENT_NAVIGATION = 0;

    // onStop 之后为 true，直到下次 onStart
    protected boolean isStop = false;

    @Override
    protected void onStart() {
        // Reset before super.onStart, so code that runs during the start already sees the activity
        // as started.
        isStop = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Set before super.onStop, so the flag is already true while the stop runs.
        isStop = true;
        super.onStop();
    }

    // 内容延伸到半透明的状态栏和导航栏之下
    public void showFull() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    // 恢复普通的状态栏和导航栏
    public void showUnFull() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
}
