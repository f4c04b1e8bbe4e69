/*
 * Clicks on a meeting record go to the records adapter. Kind 0 handles a click on the record
 * itself, and any other kind handles its action button. Both handlers get the bound record and the
 * clicked view.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.view.View;

import com.lantevan.aiot.hyper.bean.MeetingRecord;

// Forwards clicks on a meeting record item to the handler selected by kind.
public final class MeetingRecordClickListener implements View.OnClickListener {
  public final int kind;
  
  public final MeetingRecord record;
  
  public MeetingRecordClickListener(MeetingRecord record, int kind) {
    this.kind = kind;
    this.record = record;
  }
  
  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        RecyclerViewMeetingRecords.RecyclerViewMeetingRecordsAdapter.handleRecordClick(record, view);
        return;
      // Every kind other than 0 ends up here, including ones never passed in.
      default:
        RecyclerViewMeetingRecords.RecyclerViewMeetingRecordsAdapter.handleRecordActionClick(record, view);
        return;
    }
  }
  
}
