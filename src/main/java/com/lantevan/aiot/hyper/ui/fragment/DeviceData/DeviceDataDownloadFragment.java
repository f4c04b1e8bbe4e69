/*
 * Shows the items already downloaded, read from DeviceDataActivity.INSTANCE.downloadedList, as
 * rows the user can tick, then deletes or saves the ticked ids through the activity. onCreateView
 * stores the static INSTANCE and rootView so other code, such as the glass fragment after each
 * fetch, can call render; render uses the views, so it must not run before onCreateView. Rows are
 * cached per id in deviceDataItemMap and re-added on every render. render(false) leaves select
 * mode and empties checkedList, while render(true) keeps the ticks, and the bottom action bar
 * shows only while at least one id is ticked.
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
import com.lantevan.aiot.hyper.ui.component.DeviceDataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("StaticFieldLeak")
public class DeviceDataDownloadFragment extends Fragment implements View.OnClickListener {
    /**
     * Static and replaced on every onCreateView; render reaches the bottom bar through it.
     */
    private static View rootView;
    public static DeviceDataDownloadFragment INSTANCE;
    private View contentView;
    private ViewGroup listView;
    private View noPhotoView;
    /**
     * Entries are added but never removed, so an id that leaves the list and later returns gets
     * its old row object back.
     */
    private Map<Long, DeviceDataItem> deviceDataItemMap = new HashMap<>();
    /**
     * Ticked ids in the order they were ticked; delete and save pass this list object itself to
     * the activity.
     */
    private final List<Long> checkedList = new ArrayList<>();

    private void delete() {
        DeviceDataActivity.INSTANCE.deleteDownloaded(checkedList);
    }

    private boolean isChecked(long id) {
        return this.checkedList.contains(id);
    }

    private void save() {
        DeviceDataActivity.INSTANCE.saveDownloaded(checkedList);
    }

    /**
     * Toggles one row's id, then re-renders in select mode so the bar follows the count, for
     * example ticking id 7 on an empty list gives [7] and shows the bar, and ticking it again
     * gives [] and hides it.
     */
    public void choseItem(DeviceDataItem deviceDataItem) {
        Long id = deviceDataItem.getId();
        if (isChecked(id)) {
            // id is a boxed Long, so remove(Object) is chosen and the value is removed, not an
            // index.
            this.checkedList.remove(id);
            deviceDataItem.toggleCheck(false);
        } else {
            this.checkedList.add(id);
            deviceDataItem.toggleCheck(true);
        }
        render(true);
    }

    @Override 
    public CreationExtras getDefaultViewModelCreationExtras() {
        // View models built by the default factory receive none of the fragment's usual creation
        // extras.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override 
    public void onClick(View view) {
        if (view.getId() == R.id.fragment_device_data_download_delete) {
            delete();
        } else if (view.getId() == R.id.fragment_device_data_download_save) {
            save();
        }
    }

    @Override 
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override 
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        INSTANCE = this;
        rootView = layoutInflater.inflate(R.layout.fragment_device_data_download, viewGroup, false);
        contentView = rootView.findViewById(R.id.fragment_device_data_download_content);
        noPhotoView = rootView.findViewById(R.id.fragment_device_data_download_no_photo);
        listView = rootView.findViewById(R.id.fragment_device_data_download_list);
        // The item component is initialised with the activity before render builds any
        // DeviceDataItem.
        DeviceDataItem.Init(DeviceDataActivity.INSTANCE);
        // The screen opens outside select mode, which also drops any ids ticked before.
        render(false);
        rootView.findViewById(R.id.fragment_device_data_download_delete).setOnClickListener(this);
        rootView.findViewById(R.id.fragment_device_data_download_save).setOnClickListener(this);
        return rootView;
    }

    public void render(boolean enableSelect) {
        List<DeviceData> list = DeviceDataActivity.INSTANCE.downloadedList;
        // Exactly one of the list and the empty view is visible.
        contentView.setVisibility(!list.isEmpty() ? View.VISIBLE : View.GONE);
        noPhotoView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        if (!list.isEmpty()) {
            // Rows are rebuilt each time so their order and 1-based numbers follow the current
            // list.
            listView.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                DeviceData deviceData = list.get(i);
                DeviceDataItem deviceDataItem = deviceDataItemMap.get(deviceData.id);
                if (deviceDataItem == null) {
                    deviceDataItem = new DeviceDataItem(deviceData, true);
                    deviceDataItemMap.put(deviceData.id, deviceDataItem);
                }
                deviceDataItem.toggleSelect(enableSelect);
                listView.addView(deviceDataItem.getView(i + 1));
            }
        }
        // Clearing happens after the rows are built, so the bar below is hidden whenever select
        // mode is off.
        if (!enableSelect) {
            checkedList.clear();
        }
        rootView.findViewById(R.id.fragment_device_data_download_bottom).setVisibility(!checkedList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void selectAll() {
        // Ticks everything unless every row is already ticked, for example 2 of 3 ticked ticks the
        // third, 3 of 3 unticks all; each change goes through choseItem, so the list re-renders
        // once per row changed.
        boolean checkAll = checkedList.size() != DeviceDataActivity.INSTANCE.downloadedList.size();
        for (DeviceData deviceData : DeviceDataActivity.INSTANCE.downloadedList) {
            DeviceDataItem deviceDataItem = deviceDataItemMap.get(deviceData.id);
            if (checkAll) {
                if (!isChecked(deviceData.id)) {
                    choseItem(deviceDataItem);
                }
            } else if (isChecked(deviceData.id)) {
                choseItem(deviceDataItem);
            }
        }
    }

}
