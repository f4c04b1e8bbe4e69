/*
 * A one-shot task, scheduled by MeetingDetailActivity.toggleTabAnimation, that restores a shrunk
 * tab to its collapsed look on the UI thread.
 */
package com.lantevan.aiot.hyper.activity;

import android.view.View;

import com.lantevan.aiot.hyper.R;

import java.util.Timer;
import java.util.TimerTask;

class TabCollapseTask extends TimerTask {
   final MeetingDetailActivity activity;
   final View lastView;
   final Timer timer;

   void resetTabView(View view) {
      view.findViewWithTag("icon").setVisibility(View.VISIBLE);
      view.findViewWithTag("active_icon").setVisibility(View.GONE);
      view.findViewWithTag("name").setVisibility(View.GONE);
      view.setBackground(this.activity.getDrawable(R.drawable.background_meeting_tab));
   }

   @Override
   public void run() {
      this.activity.runOnUiThread(() -> resetTabView(this.lastView));
      // Cancelling ends this Timer's thread, since this task is its only work.
      this.timer.cancel();
   }

   TabCollapseTask(MeetingDetailActivity activity, View lastView, Timer timer) {
      super();
      this.activity = activity;
      this.lastView = lastView;
      this.timer = timer;
   }
}
