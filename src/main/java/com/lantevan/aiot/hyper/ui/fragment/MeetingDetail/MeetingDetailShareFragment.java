/*
 * Fills a hidden share layout with the meeting's title, date, duration, location, app logo, QR
 * code and the current tab's content, then saves that layout as an image or PDF and passes the
 * file to Helper.ShareMediaFile. share registers the object as INSTANCE. For the transcript tab it
 * fills a speech list and calls shareFile at once. For the other tabs it asks the matching WebView
 * fragment to capture, and that fragment's capturePNG later calls shareFile with a base64 image.
 * shareFile makes the layout visible but transparent, loads the capture, and after a delay renders
 * the container to a file, hides the layout again and shares it.
 */
package com.lantevan.aiot.hyper.ui.fragment.MeetingDetail;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MeetingDetailActivity;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.ui.component.RecyclerViewMeetingRecordSpeeches;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("StaticFieldLeak")
public class MeetingDetailShareFragment {

    /**
     * Set by share and not cleared in this class. The tab fragments' capturePNG callbacks use it
     * to find the pending share.
     */
    public static MeetingDetailShareFragment INSTANCE = null;
    private View rootView;
    /**
     * "image" or "pdf" selects the output. Any other value adds no file name and saves nothing,
     * though the delayed step still hides the layout and calls ShareMediaFile.
     */
    private String type;

    @SuppressLint("UseCompatLoadingForDrawables")
    public void share(View view, String type) {
        INSTANCE = this;

        rootView = view;
        this.type = type;

        TextView titleTextView = rootView.findViewById(R.id.fragment_meeting_record_share_title);
        TextView timeTextView = rootView.findViewById(R.id.fragment_meeting_record_share_date);
        TextView durationTextView = rootView.findViewById(R.id.fragment_meeting_record_share_time);

        View locationContainer = rootView.findViewById(R.id.fragment_meeting_record_share_location_container);
        TextView location = rootView.findViewById(R.id.fragment_meeting_record_share_location);

        titleTextView.setText(MeetingDetailActivity.MEETING_RECORD.getName(MeetingDetailActivity.INSTANCE));
        timeTextView.setText(Helper.FormatRecordTime(MeetingDetailActivity.MEETING_RECORD.time));
        durationTextView.setText(MeetingDetailActivity.MEETING_RECORD.getTime());
        // The row is hidden only for an empty location. A whitespace-only location keeps the row
        // visible and shows blank text after trim.
        locationContainer.setVisibility(MeetingDetailActivity.MEETING_RECORD.location.isEmpty() ? View.GONE : View.VISIBLE);
        location.setText(MeetingDetailActivity.MEETING_RECORD.location.trim());

        String appName = MeetingDetailActivity.INSTANCE.getString(R.string.app_name);
        Drawable logo = null;
        Drawable qrcode = null;
        // Branding is chosen from the app_name string resource. An unmatched name leaves logo and
        // qrcode null, so the QR image view is cleared.
        switch (appName) {
            case "Hyper MZT" -> {
                logo = MeetingDetailActivity.INSTANCE.getDrawable(R.drawable.logo_hyper_mzt);
                qrcode = MeetingDetailActivity.INSTANCE.getDrawable(R.drawable.qrcode_hyper_mzt);
            }
            case "Hyper" -> {
                logo = MeetingDetailActivity.INSTANCE.getDrawable(R.drawable.logo_hyper);
                qrcode = MeetingDetailActivity.INSTANCE.getDrawable(R.drawable.qrcode_hyper);
            }
            case "Hyper Mopink" -> {
                logo = MeetingDetailActivity.INSTANCE.getDrawable(R.drawable.logo_hyper_mopink);
                qrcode = MeetingDetailActivity.INSTANCE.getDrawable(R.drawable.qrcode_hyper_mopink);
            }
        }

        ((TextView) rootView.findViewById(R.id.fragment_meeting_record_share_name)).setText(appName);

        ImageView logoImageView = rootView.findViewById(R.id.fragment_meeting_record_share_logo);
        ImageView qrcodeImageView = rootView.findViewById(R.id.fragment_meeting_record_share_qrcode);

        Helper.LoadImage(MeetingDetailActivity.INSTANCE, logo, logoImageView, 300);
        qrcodeImageView.setImageDrawable(qrcode);

        // Content
        RecyclerView recyclerView = rootView.findViewById(R.id.fragment_meeting_record_share_recycler_view);
        ImageView captureView = rootView.findViewById(R.id.fragment_meeting_record_share_capture);

        // Transcript content is a native list, so no capture round trip is needed. shareFile runs
        // immediately with an empty base64, which skips image loading.
        if (MeetingDetailActivity.CURRENT_TAB.equals("transcript")) {
            RecyclerViewMeetingRecordSpeeches recyclerViewMeetingRecordSpeeches = new RecyclerViewMeetingRecordSpeeches(MeetingDetailActivity.INSTANCE, recyclerView);
            recyclerViewMeetingRecordSpeeches.reset(MeetingDetailActivity.MEETING_RECORD.speeches);

            recyclerView.setVisibility(View.VISIBLE);
            captureView.setVisibility(View.GONE);

            shareFile("");
        } else {
            // Each branch only starts a capture, and shareFile runs later from that fragment's
            // capturePNG. If the fragment is absent or not ready, or the tab has another value,
            // nothing calls shareFile and the layout is never saved.
            switch (MeetingDetailActivity.CURRENT_TAB) {
                case "summary" -> {
                    if (MeetingDetailSummaryFragment.INSTANCE != null)
                        MeetingDetailSummaryFragment.INSTANCE.capture();
                }
                case "schema" -> {
                    if (MeetingDetailSchemaFragment.INSTANCE != null)
                        MeetingDetailSchemaFragment.INSTANCE.capture();
                }
                case "mind" -> {
                    if (MeetingDetailMindFragment.INSTANCE != null)
                        MeetingDetailMindFragment.INSTANCE.capture();
                }
            }

            recyclerView.setVisibility(View.GONE);
            captureView.setVisibility(View.VISIBLE);
        }
    }

    public void shareFile(String base64) {
        String filePath = Helper.GetDownloadFilePath();
        // The fixed file name is appended directly to the download path: record.png for "image"
        // and record.pdf for "pdf".
        if (type.equals("image")) {
            filePath += "record.png";
        } else if (type.equals("pdf")) {
            filePath += "record.pdf";
        }

        // View changes must run on the UI thread, and shareFile may arrive from a WebView callback
        // thread.
        MeetingDetailActivity.INSTANCE.runOnUiThread(() -> applyShareFile(base64));

        // Save the share view and share it after a short delay
        String savePath = filePath;
        // The 333 ms delay gives the now-visible layout and any loaded capture time to lay out
        // before it is drawn to file. The Timer fires on its own thread, so the save hops back to
        // the UI thread, and cancel ends the timer after its single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                MeetingDetailActivity.INSTANCE.runOnUiThread(() -> saveAndShare(savePath));
                timer.cancel();
            }

            private void saveAndShare(String filePath) {
                if (type.equals("image")) {
                    Helper.SaveViewToImage(rootView.findViewById(R.id.fragment_meeting_record_share_container), filePath);
                } else if (type.equals("pdf")) {
                    Helper.SaveViewToPdf(rootView.findViewById(R.id.fragment_meeting_record_share_container), filePath);
                }

                // Undoes applyShareFile's visible-but-transparent state once the file is written.
                rootView.setVisibility(View.GONE);
                rootView.setAlpha(1);

                // 分享文件
                Helper.ShareMediaFile(MeetingDetailActivity.INSTANCE, filePath);
            }
        }, 333);
    }

    private void applyShareFile(String base64) {
        // A GONE view is not laid out, so the layout is made visible for drawing. Alpha 0 keeps it
        // unseen during the delay.
        rootView.setVisibility(View.VISIBLE);
        rootView.setAlpha(0);
        // An empty string means the transcript path, where the list supplies the content.
        if (!base64.isEmpty()) {
            ImageView captureView = rootView.findViewById(R.id.fragment_meeting_record_share_capture);
            Helper.LoadImageByDataUrl(MeetingDetailActivity.INSTANCE, captureView, base64);
        }
    }
}
