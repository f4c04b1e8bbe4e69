/*
 * Lists the items on the glasses, read from DeviceDataActivity.INSTANCE.list, lets the user tick
 * rows and downloads the ticked ones one after another when the download button is pressed. Each
 * fetch runs on a Timer thread one second after it is scheduled; its result is then handled on the
 * UI thread, which removes the id, reports the item to the activity, re-renders this list and the
 * downloaded list, and starts the next id. The downloading flag stays set for the whole chain and
 * makes further button clicks do nothing. What the screen shows depends on
 * SxAiGlassesService.CONNECTED and whether the list is empty.
 */
package com.lantevan.aiot.hyper.ui.fragment.DeviceData;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.DeviceDataActivity;
import com.lantevan.aiot.hyper.bean.DeviceData;
import com.lantevan.aiot.hyper.service.SxAiGlassesService;
import com.lantevan.aiot.hyper.ui.component.DeviceDataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("StaticFieldLeak")
public class DeviceDataGlassFragment extends Fragment implements View.OnClickListener {
    private static View rootView;
    public static DeviceDataGlassFragment INSTANCE;
    private View contentView;
    private View noConnectView;
    private View noPhotoView;
    private ViewGroup listView;
    /**
     * Set when a fetch starts, cleared only when checkedList runs empty.
     */
    private boolean downloading = false;
    /**
     * Work queue for download: the head is fetched next, and an id leaves only after its fetch is
     * handled.
     */
    private final List<Long> checkedList = new ArrayList<>();
    private Map<Long, DeviceDataItem> deviceDataItemMap = new HashMap<>();

    // Handles the first checked item, then continues with the remaining ones
    private void download() {
        // Ends the chain, and also covers a click with nothing ticked.
        if (checkedList.isEmpty()) {
            downloading = false;
        } else {
            // The head stays in the list during its fetch, so the row is still ticked while it
            // downloads.
            long id = checkedList.get(0);
            DeviceDataItem deviceDataItem = deviceDataItemMap.get(id);
            if (deviceDataItem == null) {
                download();
            } else {
                downloading = true;
                deviceDataItem.setDownloading();
                // A new Timer per item; the fetch starts 1000 ms after scheduling.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The file is fetched from the glasses here, on the timer's thread.
                        DeviceDataActivity.INSTANCE.sxAiGlassesService.download(deviceDataItem.getDeviceData());
                        // The list, the views and the activity are touched only on the UI thread.
                        DeviceDataActivity.INSTANCE.runOnUiThread(() -> {
                            checkedList.remove(Long.valueOf(id));
                            DeviceDataActivity.INSTANCE.downloaded(deviceDataItem.getDeviceData());
                            render();
                            // The downloaded tab may not have been created yet, in which case only
                            // this list is refreshed.
                            if (DeviceDataDownloadFragment.INSTANCE != null) {
                                // The activity's current select flag is passed, so the downloaded
                                // tab stays in or out of select mode.
                                DeviceDataDownloadFragment.INSTANCE.render(DeviceDataActivity.INSTANCE.enableDownloadedSelect);
                            }
                            // The next step is started from a runnable that has already been
                            // posted, so the chain does not deepen the call stack.
                            download();
                        });
                    }
                }, 1000L);
            }
        }
    }

    private boolean isChecked(long id) {
        return this.checkedList.contains(id);
    }

    public void render() {
        List<DeviceData> list = DeviceDataActivity.INSTANCE.list;
        // Disconnected shows only the no-connection view; connected with no items shows the
        // no-photo view; connected with items shows the list.
        contentView.setVisibility((SxAiGlassesService.CONNECTED && !list.isEmpty()) ? View.VISIBLE : View.GONE);
        noConnectView.setVisibility(SxAiGlassesService.CONNECTED ? View.GONE : View.VISIBLE);
        noPhotoView.setVisibility((SxAiGlassesService.CONNECTED && list.isEmpty()) ? View.VISIBLE : View.GONE);
        // Rows are rebuilt even while disconnected; they are only hidden.
        if (!list.isEmpty()) {
            listView.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                DeviceData deviceData = list.get(i);
                DeviceDataItem deviceDataItem = deviceDataItemMap.get(deviceData.id);
                if (deviceDataItem == null) {
                    // Created with false, where the downloaded tab passes true.
                    deviceDataItem = new DeviceDataItem(deviceData, false);
                    deviceDataItemMap.put(deviceData.id, deviceDataItem);
                }
                // Ticks are restored from checkedList, so a row whose id has just been downloaded
                // and removed comes back unticked.
                deviceDataItem.toggleCheck(isChecked(deviceData.id));
                listView.addView(deviceDataItem.getView(i + 1));
            }
        }
    }

    /**
     * Unlike the downloaded tab, only the row's tick changes here; nothing is re-rendered.
     */
    public void choseItem(DeviceDataItem deviceDataItem) {
        Long id = deviceDataItem.getId();
        if (isChecked(id)) {
            this.checkedList.remove(id);
            deviceDataItem.toggleCheck(false);
            return;
        }
        this.checkedList.add(id);
        deviceDataItem.toggleCheck(true);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onClick(View view) {
        // Clicks while a chain is running are ignored.
        if (view.getId() == R.id.fragment_device_data_glass_download && !this.downloading) {
            // The chosen items are counted like an export, so each downloaded() call is kept and
            // the last one ends it.
            if (!checkedList.isEmpty()) {
                // The count is taken before download removes any id, so it equals the number of
                // items to fetch.
                DeviceDataActivity.INSTANCE.startExport(checkedList.size());
            }
            download();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        INSTANCE = this;
        rootView = layoutInflater.inflate(R.layout.fragment_device_data_glass, viewGroup, false);
        contentView = rootView.findViewById(R.id.fragment_device_data_glass_content);
        noConnectView = rootView.findViewById(R.id.fragment_device_data_glass_no_connect);
        noPhotoView = rootView.findViewById(R.id.fragment_device_data_glass_no_photo);
        listView = rootView.findViewById(R.id.fragment_device_data_glass_list);
        DeviceDataItem.Init(DeviceDataActivity.INSTANCE);
        render();
        rootView.findViewById(R.id.fragment_device_data_glass_download).setOnClickListener(this);
        return rootView;
    }

}
