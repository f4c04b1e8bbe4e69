/*
 * Long clicks on a meeting record are passed straight to the records adapter, whose result reports
 * consumption.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.view.View;

public final class MeetingRecordLongClickListener implements View.OnLongClickListener {
  @Override
  public final boolean onLongClick(View view) {
    return RecyclerViewMeetingRecords.RecyclerViewMeetingRecordsAdapter.handleRecordLongClick(view);
  }
  
}
