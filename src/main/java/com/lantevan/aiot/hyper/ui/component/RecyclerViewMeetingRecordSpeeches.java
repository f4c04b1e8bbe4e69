/*
 * Lists the speeches of one meeting record in a vertical RecyclerView. reset() copies the given
 * speeches into the adapter and rebinds all rows. Each bind builds the header line from the
 * speaker and the speech's start time, formatted against
 * MeetingDetailActivity.MEETING_RECORD.time, and gives that header a click listener carrying the
 * speech.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MeetingDetailActivity;
import com.lantevan.aiot.hyper.bean.MeetingRecordSpeech;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.ui.fragment.MeetingDetail.MeetingDetailTranscriptFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Transcript rows: speaker and time from the record start, then the text. A tap on the speaker
 * opens the rename-speaker dialog.
 */
public class RecyclerViewMeetingRecordSpeeches {
    public static class RecyclerViewMeetingRecordSpeechesAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * A private copy, so later changes to the caller's list show only after the next reset().
         */
        private final List<MeetingRecordSpeech> list = new ArrayList<>();

        @Override
        public int getItemCount() {
            return list.size();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void reset(List<MeetingRecordSpeech> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            MeetingRecordSpeech speech = list.get(position);
            // MEETING_RECORD must be set before any bind, since every row's time is formatted
            // against its time; two spaces separate the speaker from the time.
            viewHolder.time.setText(speech.user + "  " + Helper.FormatTime(MeetingDetailActivity.MEETING_RECORD.time, speech.startTime, false));
            viewHolder.content.setText(speech.content);
            // Only the header line is clickable, not the speech text, and a new listener on each
            // bind keeps it tied to this row's speech.
            viewHolder.time.setOnClickListener(new DispatchClickListener(speech, 2));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_meeting_record_speeches_item, viewGroup, false));
        }

        static void handleSpeechClick(MeetingRecordSpeech speech, View view) {
            // The share render uses this adapter too, when the transcript tab may be gone.
            if (MeetingDetailTranscriptFragment.INSTANCE != null) {
                MeetingDetailTranscriptFragment.INSTANCE.updateSpeaker(speech);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView content;

        public ViewHolder(View view) {
            super(view);
            this.time = view.findViewById(R.id.fragment_meeting_record_speeches_item_time);
            this.content = view.findViewById(R.id.fragment_meeting_record_speeches_item_content);
        }
    }

    /**
     * One adapter per wrapper; reset() always targets the adapter set on this wrapper's
     * RecyclerView.
     */
    private final RecyclerViewMeetingRecordSpeechesAdapter recyclerViewMeetingRecordSpeechesAdapter = new RecyclerViewMeetingRecordSpeechesAdapter();

    public RecyclerViewMeetingRecordSpeeches(Context context, RecyclerView recyclerView) {
        recyclerView.setAdapter(recyclerViewMeetingRecordSpeechesAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void reset(List<MeetingRecordSpeech> list) {
        recyclerViewMeetingRecordSpeechesAdapter.reset(list);
    }
}
