/*
 * Shows meeting records in a vertical RecyclerView that switches between a browse mode and an edit
 * mode. Mode and context live in static fields, so every adapter and the static handlers read the
 * same values, and the newest instance's context wins. reset() copies the records and sets the
 * mode before rebinding all rows. In edit mode each text change in a row's field is passed to
 * MeetingActivity.updateMeetingRecord, and a long press in browse mode asks MeetingActivity to
 * switch to edit mode.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MeetingActivity;
import com.lantevan.aiot.hyper.bean.MeetingRecord;
import com.lantevan.aiot.hyper.service.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Meeting record list: name, date and duration per row. In edit mode each row shows an inline
 * name field and a delete button.
 */
@SuppressLint("StaticFieldLeak")
public class RecyclerViewMeetingRecords {
    public static class RecyclerViewMeetingRecordsAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final List<MeetingRecord> list = new ArrayList<>();

        @Override
        public int getItemCount() {
            return list.size();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void reset(List<MeetingRecord> list, boolean editing) {
            this.list.clear();
            this.list.addAll(list);
            // Set before notifyDataSetChanged so the rebinds that follow already see the new mode.
            RecyclerViewMeetingRecords.editing = editing;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            final MeetingRecord record = list.get(position);
            // getName reads the static context; the name label and the edit field start from this
            // same string.
            String name = record.getName(getContext());
            viewHolder.name.setText(name);
            viewHolder.time.setText(Helper.FormatRecordTime(record.time));
            viewHolder.timeLength.setText(record.getTime());
            // The watcher writes to the bound record only after the field holds its name.
            viewHolder.record = null;
            // setText fires afterTextChanged at once; with record cleared the watcher skips it, so
            // a recycled holder does not write this name into the record it showed before.
            viewHolder.edit.setText(name);
            viewHolder.record = record;
            viewHolder.name.setVisibility(editing ? View.GONE : View.VISIBLE);
            viewHolder.edit.setVisibility(editing ? View.VISIBLE : View.GONE);
            viewHolder.delete.setVisibility(editing ? View.VISIBLE : View.GONE);
            // The listeners are rebuilt on each bind, so each one carries this row's record.
            viewHolder.itemView.setOnClickListener(new MeetingRecordClickListener(record, 0));
            viewHolder.delete.setOnClickListener(new MeetingRecordClickListener(record, 1));
            viewHolder.itemView.setOnLongClickListener(new MeetingRecordLongClickListener());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_meeting_records_item, viewGroup, false));
        }

        static void handleRecordClick(MeetingRecord record, View view) {
            MeetingActivity.INSTANCE.openDetail(record);
        }

        static void handleRecordActionClick(MeetingRecord record, View view) {
            MeetingActivity.INSTANCE.deleteMeetingRecord(record);
        }

        /**
         * Returns true in both modes; the switch to edit mode happens only from browse mode, so a
         * long press while editing does not switch back.
         */
        static boolean handleRecordLongClick(View view) {
            if (!editing) {
                MeetingActivity.INSTANCE.switchEdit();
            }
            return true;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View icon;
        public TextView name;
        public TextView time;
        public TextView timeLength;
        public EditText edit;
        public View delete;
        /**
         * The record this holder is bound to, read by the watcher; it is null during binding, so
         * the watcher ignores text set by the code.
         */
        private MeetingRecord record;

        public ViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.fragment_meeting_records_item_icon);
            this.name = view.findViewById(R.id.fragment_meeting_records_item_name);
            this.time = view.findViewById(R.id.fragment_meeting_records_item_time);
            this.timeLength = view.findViewById(R.id.fragment_meeting_records_item_time_length);
            this.edit = view.findViewById(R.id.fragment_meeting_records_item_edit);
            this.delete = view.findViewById(R.id.fragment_meeting_records_item_delete);
            // The watcher is added once per holder, not on each bind, so it reads the current
            // record from the field rather than capturing one.
            this.edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Renders only when edit mode ends, so the field keeps its focus while typing.
                    if (record != null) {
                        MeetingActivity.INSTANCE.updateMeetingRecord(record, editable.toString(), false);
                    }
                }
            });
        }
    }

    /**
     * Static and overwritten by each new instance; binding reads it for record names.
     */
    private static Context context;
    /**
     * Shared by every adapter and by handleRecordLongClick; only reset() changes it.
     */
    private static boolean editing = false;
    private final RecyclerViewMeetingRecordsAdapter recyclerViewMeetingRecordsAdapter;

    public RecyclerViewMeetingRecords(Context $context, RecyclerView recyclerView) {
        context = $context;
        recyclerViewMeetingRecordsAdapter = new RecyclerViewMeetingRecordsAdapter();

        recyclerView.setAdapter(recyclerViewMeetingRecordsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager($context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void reset(List<MeetingRecord> list, boolean editing) {
        recyclerViewMeetingRecordsAdapter.reset(list, editing);
    }

    public static Context getContext() {
        return context;
    }
}
