/*
 * Handles the AI reply to a summary request started by MeetingDetailActivity.summary. A null reply
 * repeats the request. Otherwise the reply is parsed, and on success saved on the record, then the
 * screens are redrawn on the UI thread.
 */
package com.lantevan.aiot.hyper.activity;

import com.google.gson.Gson;
import com.lantevan.aiot.hyper.bean.AiMessageResponse;
import com.lantevan.aiot.hyper.bean.MeetingRecord;
import com.lantevan.aiot.hyper.bean.MeetingSummary;
import com.lantevan.aiot.hyper.service.Http;
import com.lantevan.aiot.hyper.ui.fragment.MeetingDetail.MeetingDetailSummaryFragment;

class MeetingSummaryCallback extends Http.GetAiCallback {
   final MeetingDetailActivity activity;
   final MeetingRecord meetingRecord;
   final boolean regenerate;

   void refreshAfterSummary() {
      MeetingActivity.INSTANCE.render();

      this.activity.render(false);
      MeetingDetailSummaryFragment fragment = MeetingDetailSummaryFragment.INSTANCE;
      if (fragment != null) {
         fragment.render();
      }

   }

   @Override
   public void run(AiMessageResponse response) {
      MeetingSummary summary = null;
      // Cleared before any check, so a retry or a later request isn't blocked by the guard in
      // summary().
      MeetingDetailActivity.clearSummarying(this.activity);
      if (MeetingDetailActivity.INSTANCE == null) {
         return;
      }

      if (response == null) {
         // The same arguments are sent again. summary() still returns early while recording or
         // when there are no speeches.
         this.activity.summary(this.meetingRecord, this.regenerate);
         return;
      } else {
         MeetingDetailActivity.MEETING_SUMMARY = null;
         String data = response.data;
         // Strips code fences so only the JSON is parsed. Example: "```json\n{...}```" becomes
         // "{...}".
         data = data.replace("```json\n", "").replace("```", "");

         try {
            summary = (new Gson()).fromJson(data, MeetingSummary.class);
         } catch (Exception e) {
            summary = null;
         }

         // Only a parsed reply renames the record to its title and stores the cleaned JSON. On
         // failure MEETING_SUMMARY stays null, but the screens still redraw.
         if (summary != null) {
            this.meetingRecord.name = summary.title;
            MeetingActivity.INSTANCE.updateMeetingRecordSummary(this.meetingRecord, data);
            MeetingDetailActivity.MEETING_SUMMARY = summary;
         }

         this.activity.runOnUiThread(() -> refreshAfterSummary());
      }
   }

   MeetingSummaryCallback(MeetingDetailActivity activity, MeetingRecord meetingRecord, boolean regenerate) {
      super();
      this.activity = activity;
      this.meetingRecord = meetingRecord;
      this.regenerate = regenerate;
   }
}
