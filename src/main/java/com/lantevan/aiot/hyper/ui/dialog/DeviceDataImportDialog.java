/*
 * Drives the share, save and delete bottom sheet for the item DeviceDataActivity is previewing.
 * The constructor finds its views through the activity's INSTANCE, so it must run after that
 * activity has set INSTANCE and its layout. Each action hides the sheet with toggle(false) first,
 * then acts on previewDeviceData and stops when that is null. toggle slides the content in or out,
 * and on hide sets the root GONE 200 ms later through DeviceDataImportHideTask, cancelling any
 * hide still pending.
 */
package com.lantevan.aiot.hyper.ui.dialog;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.DeviceDataActivity;
import com.lantevan.aiot.hyper.bean.DeviceData;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Version.ViewTouchDispatcher;

import java.util.ArrayList;
import java.util.Timer;

public class DeviceDataImportDialog
{
    private View rootView = null;
    private View contentView = null;
    /**
     * Holds the timer from the last toggle(false). It stays set after it fires or is cancelled.
     */
    private Timer timer = null;

    @SuppressLint("ClickableViewAccessibility")
    public DeviceDataImportDialog()
    {
        this.rootView = DeviceDataActivity.INSTANCE.findViewById(R.id.layout_device_data_import);
        this.contentView = this.rootView.findViewById(R.id.dialog_slide_in_bottom_content);

        this.rootView.setOnTouchListener(new ViewTouchDispatcher(2));
        // Each control gets its own DeviceDataImportClickListener, bound to this dialog with a
        // distinct kind from 0 to 3.
        this.contentView.setOnClickListener(new DeviceDataImportClickListener(this, 0));
        this.rootView.findViewById(R.id.layout_device_data_import_share).setOnClickListener(new DeviceDataImportClickListener(this, 1));
        this.rootView.findViewById(R.id.layout_device_data_import_save).setOnClickListener(new DeviceDataImportClickListener(this, 2));
        this.rootView.findViewById(R.id.layout_device_data_import_delete).setOnClickListener(new DeviceDataImportClickListener(this, 3));
    }

    public static void handleSaveClick(DeviceDataImportDialog dialog, View view)
    {
        dialog.saveDownloadedData(view);
    }

    public static void handleShareClick(DeviceDataImportDialog dialog, View view)
    {
        dialog.shareDeviceData(view);
    }

    public static boolean consumeTouch(View view, MotionEvent event)
    {
        return onRootTouch(view, event);
    }

    public static void handleDeleteClick(DeviceDataImportDialog dialog, View view)
    {
        dialog.deleteDownloadedData(view);
    }

    public static void handleHideClick(DeviceDataImportDialog dialog, View view)
    {
        dialog.hideDialog(view);
    }

    public static View getRootView(DeviceDataImportDialog dialog)
    {
        return dialog.rootView;
    }

    private void hideDialog(View view)
    {
        this.toggle(false);
    }

    private void shareDeviceData(View view)
    {
        // Hiding comes first, so the sheet closes even when no item is being previewed.
        this.toggle(false);
        DeviceData deviceData = DeviceDataActivity.INSTANCE.previewDeviceData;
        if (deviceData == null) {
            return;
        }
        Helper.ShareMediaFile(DeviceDataActivity.INSTANCE, deviceData.getFilePath());
    }

    private void saveDownloadedData(View view)
    {
        this.toggle(false);
        DeviceData deviceData = DeviceDataActivity.INSTANCE.previewDeviceData;
        if (deviceData == null) {
            return;
        }
        ArrayList<Long> dataIds = new ArrayList<>();
        // The activity's save takes a list of ids, so the single previewed id is wrapped in a
        // one-element list.
        dataIds.add(deviceData.id);
        DeviceDataActivity.INSTANCE.saveDownloaded(dataIds);
    }

    private void deleteDownloadedData(View view)
    {
        this.toggle(false);
        DeviceData deviceData = DeviceDataActivity.INSTANCE.previewDeviceData;
        if (deviceData == null) {
            return;
        }
        ArrayList<Long> dataIds = new ArrayList<>();
        dataIds.add(deviceData.id);
        DeviceDataActivity.INSTANCE.deleteDownloaded(dataIds);
        // After the stored data is deleted, the entry at previewPosition is also removed from the
        // preview dialog.
        DeviceDataActivity.INSTANCE.previewDialog.delete(DeviceDataActivity.INSTANCE.previewPosition);
    }

    public void toggle(boolean show)
    {
        // A hide still pending from the last 200 ms is cancelled, so it can't hide a sheet shown
        // again, and at most one hide timer is alive.
        if (this.timer != null) {
            // Cancelling a Timer that has already fired or been cancelled does nothing, so only
            // null needs checking.
            this.timer.cancel();
        }
        if (show) {
            this.rootView.setVisibility(View.VISIBLE);
            Helper.ToggleViewWithAnimation(DeviceDataActivity.INSTANCE, this.contentView, R.anim.slide_in_bottom, true);
        } else {
            Helper.ToggleViewWithAnimation(DeviceDataActivity.INSTANCE, this.contentView, R.anim.slide_out_bottom, false);
            // hide the root view once the slide-out animation has finished
            this.timer = new Timer();
            // The 200 ms delay should match the slide-out animation. The next toggle cancels the
            // timer, so each hide's timer ends then.
            this.timer.schedule(new DeviceDataImportHideTask(this), 200L);
        }
    }

    // Swallows every touch so nothing below the dialog receives it.
    private static boolean onRootTouch(View view, MotionEvent event)
    {
        return true;
    }
}
