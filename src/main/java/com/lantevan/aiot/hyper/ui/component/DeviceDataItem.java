/*
 * Shows one device media record as a square tile in a three-column grid and sends taps on its
 * control area to the activity or fragment singletons. Init must run first: the constructor and
 * GetHeader inflate with the static CONTEXT, and getView uses the static params that Init
 * computes. The constructor loads an image, a video thumbnail with its duration, or a fixed remote
 * image when there is no file. It hides the check, checked and download overlays, which
 * toggleSelect, toggleCheck and setDownloading later switch on.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.internal.WindowUtils;
import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.DeviceDataActivity;
import com.lantevan.aiot.hyper.bean.DeviceData;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.ui.fragment.DeviceData.DeviceDataDownloadFragment;
import com.lantevan.aiot.hyper.ui.fragment.DeviceData.DeviceDataGlassFragment;

@SuppressLint("StaticFieldLeak")
public class DeviceDataItem implements View.OnClickListener {
    private final DeviceData deviceData;
    private final View rootView;
    /**
     * The 1-based grid index, set by getView and passed to preview on click.
     */
    private int position;
    private final ImageView imageView;
    private final TextView timeView;
    private final View checkView;
    private final View checkedView;
    private final View downloadView;
    /**
     * Once set, taps in the glass fragment no longer select this item; nothing in this class
     * clears it.
     */
    private boolean downloading = false;

    private static Context CONTEXT;
    private static LinearLayout.LayoutParams LAYOUT_PARAMS;
    private static LinearLayout.LayoutParams LAST_COLUMN_LAYOUT_PARAMS;
    private boolean enableSelect;
    private boolean downloadedFragment;

    public DeviceDataItem(DeviceData $deviceData, boolean isDownloadedFragment) {
        deviceData = $deviceData;
        downloadedFragment = isDownloadedFragment;
        enableSelect = !isDownloadedFragment;

        // Inflating with a null parent drops the layout root's params, so getView must supply
        // them.
        rootView = LayoutInflater.from(CONTEXT).inflate(R.layout.fragment_device_data_item, null, false);
        imageView = rootView.findViewById(R.id.fragment_device_data_item_image);
        View controlView = rootView.findViewById(R.id.fragment_device_data_item_control);
        timeView = rootView.findViewById(R.id.fragment_device_data_item_control_time);
        checkView = rootView.findViewById(R.id.fragment_device_data_item_control_check);
        checkedView = rootView.findViewById(R.id.fragment_device_data_item_control_checked);
        downloadView = rootView.findViewById(R.id.fragment_device_data_item_control_download);

        checkView.setVisibility(View.GONE);
        checkedView.setVisibility(View.GONE);
        downloadView.setVisibility(View.GONE);

        if (deviceData.file != null) {
            // Type 1 is loaded as an image file. Every other type is treated as video: it shows a
            // thumbnail from the file path and its formatted duration.
            if (deviceData.type == 1) {
                Helper.LoadImageByFile(CONTEXT, deviceData.getFilePath(), imageView);
                timeView.setVisibility(View.GONE);
            }
            else {
                Helper.LoadImage(CONTEXT, Helper.GetVideoThumb(deviceData.getFilePath()), imageView);
                timeView.setText(Helper.FormatTime(0, deviceData.duration, false));
                timeView.setVisibility(View.VISIBLE);
            }
        }
        else {
            Helper.LoadImage(CONTEXT, "https://q3.itc.cn/q_70/images03/20250221/faccf56c867b462d8bf2a4ab15db81de.jpeg", imageView);
            timeView.setVisibility(View.GONE);
        }

        controlView.setOnClickListener(this);
    }

    /**
     * Each tile's width is (window − 2 × 20 dp − 2 × 4 dp) / 3, because three columns have two
     * gaps between them. For a 1080 px window at density 3: (1080 − 120 − 24) / 3 = 312 px.
     */
    public static void Init(Context $context) {
        CONTEXT = $context;
        @SuppressLint("RestrictedApi") final int windowWidth = WindowUtils.getCurrentWindowBounds(CONTEXT).width();
        final int padding = Helper.DPToPX(20);
        final int gap = Helper.DPToPX(4);
        final int width = (windowWidth - padding * 2 - gap * 2) / 3;

        // These two params objects are shared by every tile, so changing one changes the layout of
        // all tiles that use it.
        LAYOUT_PARAMS = new LinearLayout.LayoutParams(width, width);
        LAYOUT_PARAMS.rightMargin = gap;
        LAYOUT_PARAMS.bottomMargin = gap;

        LAST_COLUMN_LAYOUT_PARAMS = new LinearLayout.LayoutParams(width, width);
        LAST_COLUMN_LAYOUT_PARAMS.bottomMargin = gap;
    }

    public static View GetHeader(String title) {
        View rootView = LayoutInflater.from(CONTEXT).inflate(R.layout.fragment_device_data_item_header, null, false);
        TextView textView = rootView.findViewById(R.id.fragment_device_data_item_header_title);
        textView.setText(title);

        return rootView;
    }

    public DeviceData getDeviceData() {
        return deviceData;
    }

    public Long getId() {
        return deviceData.id;
    }

    public View getView(int $index) {
        position = $index;

        // Positions are 1-based, so 3, 6, 9…, the last column, get the params without a right
        // margin; the others keep a right gap.
        if (position % 3 == 0) {
            rootView.setLayoutParams(LAST_COLUMN_LAYOUT_PARAMS);
        }
        else {
            rootView.setLayoutParams(LAYOUT_PARAMS);
        }

        return rootView;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // In the downloaded fragment, a tap selects the item while selection mode is on and opens
        // the preview at position otherwise. In the glass fragment, a tap selects the item unless
        // it is downloading.
        if (view.getId() == R.id.fragment_device_data_item_control) {
                if (downloadedFragment) {
                    if (DeviceDataActivity.INSTANCE.enableDownloadedSelect) {
                        DeviceDataDownloadFragment.INSTANCE.choseItem(this);
                    }
                    else {
                        DeviceDataActivity.INSTANCE.preview(position);
                    }
                }
                else {
                    if (!downloading) {
                        DeviceDataGlassFragment.INSTANCE.choseItem(this);
                    }
                }
        }
    }

    /**
     * Dims the image to 30% and replaces the check marks with the download indicator.
     */
    public void setDownloading() {
        downloading = true;
        imageView.setAlpha(0.3F);
        checkView.setVisibility(View.GONE);
        checkedView.setVisibility(View.GONE);
        downloadView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows exactly one of the empty and filled check marks.
     */
    public void toggleCheck(boolean isChecked) {
        checkView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        checkedView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns early if the state is unchanged. Otherwise it shows or hides the empty check and
     * always hides the filled one, so any earlier check is cleared.
     */
    public void toggleSelect(boolean $enableSelect) {
        if (enableSelect == $enableSelect) {
            return;
        }
        enableSelect = $enableSelect;
        checkView.setVisibility(enableSelect ? View.VISIBLE : View.GONE);
        checkedView.setVisibility(View.GONE);
    }
}
