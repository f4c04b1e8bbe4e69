/*
 * Lists the meeting record's speeches in a RecyclerView and opens a dialog to change a speech's
 * speaker. onCreateView builds the list wrapper and renders once. render can be called again
 * through the static INSTANCE to reload the speeches from the activity's MEETING_RECORD.
 */
package com.lantevan.aiot.hyper.ui.fragment.MeetingDetail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MeetingDetailActivity;
import com.lantevan.aiot.hyper.bean.MeetingRecordSpeech;
import com.lantevan.aiot.hyper.ui.component.RecyclerViewMeetingRecordSpeeches;
import com.lantevan.aiot.hyper.ui.dialog.MeetingDetail.MeetingUpdateSpeakerDialog;

@SuppressLint("StaticFieldLeak")
public class MeetingDetailTranscriptFragment extends Fragment {

    public static MeetingDetailTranscriptFragment INSTANCE = null;

    /**
     * Created in onCreateView and null before that, so render must not be called before the view
     * exists.
     */
    private RecyclerViewMeetingRecordSpeeches recyclerViewMeetingRecordSpeeches;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_meeting_record_transcript, container, false);

        RecyclerView recyclerView = rootView.findViewById(R.id.fragment_meeting_record_transcript_recycler_view);
        // The list is handed to the activity's listenDropDown before the adapter wrapper is
        // attached.
        MeetingDetailActivity.INSTANCE.listenDropDown(recyclerView);

        recyclerViewMeetingRecordSpeeches = new RecyclerViewMeetingRecordSpeeches(MeetingDetailActivity.INSTANCE, recyclerView);
        render();

        return rootView;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        INSTANCE = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        INSTANCE = null;
    }

    public void render() {
        // Replaces the list contents with the current MEETING_RECORD speeches each time it is
        // called.
        recyclerViewMeetingRecordSpeeches.reset(MeetingDetailActivity.MEETING_RECORD.speeches);
    }

    public void updateSpeaker(MeetingRecordSpeech speech) {
        // Speaker editing is refused while the activity reports recording. Otherwise the dialog
        // opens for the speech's user.
        if (MeetingDetailActivity.RECORDING) return;

        MeetingUpdateSpeakerDialog.show(MeetingDetailActivity.INSTANCE, speech.user);
    }
}
