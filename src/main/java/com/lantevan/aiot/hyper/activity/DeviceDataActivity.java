/*
 * Hosts a two-page ViewPager of glass data and downloaded data, with an animated tab header kept
 * in step with both swipes and header taps. Export progress arrives through the public
 * startExport, downloaded and endExport methods. These update counters and the downloaded list,
 * and persist that list as JSON in LocalStorage so it is restored in onCreate. A selection mode
 * for downloaded items drives the header buttons and the download fragment, which is reached
 * through its static INSTANCE, as other code can reach this activity through INSTANCE. Selected
 * items can be deleted, saved to DCIM after a storage permission check, or previewed.
 */
package com.lantevan.aiot.hyper.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.bean.DeviceData;
import com.lantevan.aiot.hyper.bean.PreviewData;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.LocalStorage;
import com.lantevan.aiot.hyper.service.SxAiGlassesService;
import com.lantevan.aiot.hyper.ui.dialog.DeviceDataImportDialog;
import com.lantevan.aiot.hyper.ui.dialog.PreviewDialog;
import com.lantevan.aiot.hyper.ui.fragment.DeviceData.DeviceDataDownloadFragment;
import com.lantevan.aiot.hyper.ui.fragment.DeviceData.DeviceDataGlassFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("StaticFieldLeak")
public class DeviceDataActivity extends BaseActivity implements View.OnClickListener {
  private static final String TAB_GLASS = "glass";
  private static final String TAB_DOWNLOAD = "download";
  /**
   * Passed to both the all-files settings screen and the runtime permission request in
   * checkStoragePermission.
   */
  private static final int REQUEST_CODE_STORAGE_PERMISSION = 103;
  /**
   * Assigned in onCreate, so it refers to the most recently created instance of this activity.
   */
  public static DeviceDataActivity INSTANCE;
  /**
   * The selected tab of this activity; toggleTab compares against it.
   */
  private String currentTab = "";
  private ViewPager viewPager;
  private DeviceDataImportDialog deviceDataImportDialog;
  /**
   * Header view currently styled as active; null until the first toggleTabAnimation, so that call
   * has no previous tab to collapse.
   */
  private View lastActiveTabView = null;
  public List<DeviceData> list = new ArrayList<>();
  /**
   * Restored from and saved to LocalStorage, in download order; preview and showImportMore treat
   * positions as indexes into this list.
   */
  public List<DeviceData> downloadedList = new ArrayList<>();
  /**
   * While true, render shows the progress pane instead of the import button.
   */
  private boolean exporting = false;
  /**
   * Set by endExport and cleared by startExport; while set, downloaded() drops incoming items.
   */
  private boolean cancelExport = false;
  private int exportSize = 0;
  /**
   * One-based number of the item being received, so the label reads 1 of N before anything has
   * arrived.
   */
  private int exportOffset = 0;
  /**
   * Selection mode flag, read by render and passed to the download fragment's render.
   */
  public boolean enableDownloadedSelect = false;
  public final SxAiGlassesService sxAiGlassesService = new SxAiGlassesService();
  public int previewPosition = 0;
  public PreviewDialog previewDialog;
  public DeviceData previewDeviceData = null;

  /**
   * The service is initialised first, and downloadedList is loaded before render runs, so the
   * header's select button reflects stored items.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_device_data);
    INSTANCE = this;

    sxAiGlassesService.init(this);

    String stored = LocalStorage.get("LOCAL_STORAGE_DEVICE_DATA_DOWNLOADED");
    // An empty stored value means nothing was saved yet, so the empty list from the field
    // initialiser is kept.
    if (!stored.isEmpty()) {
      try {
        Type jsonType = new TypeToken<List<DeviceData>>() {
        }.getType();
        Gson gson = new Gson();
        downloadedList = gson.fromJson(stored, jsonType);
      } catch (Exception e) {
        downloadedList = new ArrayList<>();
      }
    }

    ArrayList<Fragment> fragments = new ArrayList<>();
    fragments.add(new DeviceDataGlassFragment());
    fragments.add(new DeviceDataDownloadFragment());
    ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
    viewPager = findViewById(R.id.device_data_view_pager);
    viewPager.setAdapter(viewPagerAdapter);
    // Keeps both pages created while offscreen, so the download fragment is not rebuilt when the
    // glass page is shown.
    viewPager.setOffscreenPageLimit(2);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Swipes go through toggleTab so the header follows the page; when toggleTab's own
        // setCurrentItem fires this again, its currentTab check returns early, so there is no
        // loop.
        switch (position) {
          case 0:
            switchTab(DeviceDataActivity.this, TAB_GLASS);
            break;
          case 1:
            switchTab(DeviceDataActivity.this, TAB_DOWNLOAD);
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // currentTab starts as "", so this first call is not skipped and styles the glass tab with no
    // previous tab.
    toggleTab(TAB_GLASS);

    previewDialog = new PreviewDialog(this, this, this.getSupportFragmentManager());
    deviceDataImportDialog = new DeviceDataImportDialog();
    render();

    findViewById(R.id.device_data_back).setOnClickListener(this);
    findViewById(R.id.device_data_cancel_select).setOnClickListener(this);
    findViewById(R.id.device_data_tab_glass_data).setOnClickListener(this);
    findViewById(R.id.device_data_tab_download_data).setOnClickListener(this);
    findViewById(R.id.device_data_selected).setOnClickListener(this);
    findViewById(R.id.device_data_select_all).setOnClickListener(this);
    findViewById(R.id.device_data_import).setOnClickListener(this);
    findViewById(R.id.device_data_importing_cancel).setOnClickListener(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    sxAiGlassesService.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // Back closes an open preview before it can leave the activity.
    if (previewDialog.show) {
      previewDialog.hide();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.device_data_back) {
      finish();
    } else if (view.getId() == R.id.device_data_cancel_select) {
      toggleSelect(false);
    } else if (view.getId() == R.id.device_data_tab_glass_data) {
      toggleTab(TAB_GLASS);
    } else if (view.getId() == R.id.device_data_tab_download_data) {
      toggleTab(TAB_DOWNLOAD);
    } else if (view.getId() == R.id.device_data_selected) {
      toggleSelect(true);
    } else if (view.getId() == R.id.device_data_select_all) {
      selectAll();
    } else if (view.getId() == R.id.device_data_import) {
      exportToPhone();
    } else if (view.getId() == R.id.device_data_importing_cancel) {
      cancelExport();
    }
  }

  private void exportToPhone() {
    sxAiGlassesService.exportDeviceData();
  }

  /**
   * Clearing cancelExport lets downloaded() accept items again; runOnUiThread lets this be called
   * from a thread other than the UI thread.
   */
  public void startExport(int size) {
    exporting = true;
    cancelExport = false;
    exportSize = size;
    exportOffset = 1;
    runOnUiThread(new DeviceDataRunnable(this, 0));
  }

  /**
   * The service is told to stop first; endExport then sets cancelExport so items still in flight
   * are ignored.
   */
  public void cancelExport() {
    sxAiGlassesService.cancelExport();
    endExport();
  }

  /**
   * Also runs on normal completion, and it sets cancelExport there too, so anything arriving after
   * the last item is dropped until the next startExport.
   */
  public void endExport() {
    exporting = false;
    cancelExport = true;
    exportOffset = 0;
    exportSize = 0;
    runOnUiThread(new DeviceDataRunnable(this, 0));
  }

  /**
   * Progress example with size 2: offset starts at 1; the first item raises it to 2; the second
   * finds offset equal to size and calls endExport, which resets both counters to 0. The UI post
   * and the save still run after endExport.
   */
  public void downloaded(DeviceData deviceData) {
    if (cancelExport) {
      return;
    }

    // An id already in the list is not added again, but it still counts toward progress.
    if (!isDownloaded(deviceData.id)) {
      downloadedList.add(deviceData);
    }

    if (exportOffset == exportSize) {
      endExport();
    } else {
      exportOffset++;
    }

    runOnUiThread(new DeviceDataRunnable(this, 1));
    storageDownloaded();
  }

  public void deleteDownloaded(List<Long> selected) {
    // Matches are collected first and removed after the loop, because removing inside the for-each
    // would throw ConcurrentModificationException.
    List<DeviceData> deleted = new ArrayList<>();
    for (DeviceData deviceData : downloadedList) {
      if (selected.contains(deviceData.id)) {
        deviceData.deleteFile();
        deleted.add(deviceData);
      }
    }
    downloadedList.removeAll(deleted);
    // Leaving selection mode re-renders the header and the fragment before the list is persisted.
    toggleSelect(false);

    Helper.ToastText(this, getString(R.string.deleted));
    storageDownloaded();
  }

  /**
   * The fragment is re-rendered only if it exists; the header render always runs.
   */
  private void refreshDownloadedState() {
    render();
    DeviceDataDownloadFragment fragment = DeviceDataDownloadFragment.INSTANCE;
    if (fragment != null) {
      fragment.render(enableDownloadedSelect);
    }
  }

  public void saveDownloaded(List<Long> selected) {
    // When permission is missing, a request is launched and nothing is saved or queued, so the
    // user must save again once access is granted.
    if (!checkStoragePermission()) {
      return;
    }
    for (DeviceData deviceData : downloadedList) {
      if (!selected.contains(deviceData.id)) {
        continue;
      }
      Helper.SaveFileToDCIM(this, deviceData.getFilePath(), deviceData.file);
    }

    toggleSelect(false);
    Helper.ToastText(this, getString(R.string.device_data_saved));
  }

  /**
   * position must be a valid index into downloadedList, otherwise get throws
   * IndexOutOfBoundsException after the dialog has been toggled.
   */
  public void showImportMore(int position) {
    deviceDataImportDialog.toggle(true);
    previewPosition = position;
    previewDeviceData = downloadedList.get(position);
  }

  /**
   * Does nothing if the download fragment has not been created yet.
   */
  private void selectAll() {
    DeviceDataDownloadFragment fragment = DeviceDataDownloadFragment.INSTANCE;
    if (fragment != null) {
      fragment.selectAll();
    }
  }

  private void toggleSelect(boolean enable) {
    enableDownloadedSelect = enable;
    render();
    DeviceDataDownloadFragment fragment = DeviceDataDownloadFragment.INSTANCE;
    if (fragment != null) {
      fragment.render(enableDownloadedSelect);
    }
  }

  /**
   * A linear scan by id, run once for each received item.
   */
  private boolean isDownloaded(long dataId) {
    for (DeviceData deviceData : downloadedList) {
      if (deviceData.id == dataId) {
        return true;
      }
    }
    return false;
  }

  /**
   * In selection mode, back and the select button are hidden and cancel and select-all are shown.
   * The select button is also hidden when nothing has been downloaded.
   */
  public void render() {
    findViewById(R.id.device_data_back).setVisibility(enableDownloadedSelect ? View.GONE : View.VISIBLE);
    findViewById(R.id.device_data_cancel_select).setVisibility(enableDownloadedSelect ? View.VISIBLE : View.GONE);
    findViewById(R.id.device_data_selected).setVisibility((downloadedList.isEmpty() || enableDownloadedSelect) ? View.GONE : View.VISIBLE);
    findViewById(R.id.device_data_select_all).setVisibility(enableDownloadedSelect ? View.VISIBLE : View.GONE);

    findViewById(R.id.device_data_import_content).setVisibility(exporting ? View.GONE : View.VISIBLE);
    findViewById(R.id.device_data_importing_content).setVisibility(exporting ? View.VISIBLE : View.GONE);

    TextView textView = findViewById(R.id.device_data_importing_label);
    // The s1 and s2 placeholders in the string resource become exportOffset and exportSize, for
    // example 2 and 5 while the second of five items is arriving. The label is left unchanged
    // while not exporting.
    if (exporting) {
      textView.setText(
              getResources().getText(R.string.device_data_importing).toString()
                      .replace("s1", exportOffset + "")
                      .replace("s2", exportSize + "")
      );
    }
  }

  /**
   * Static wrappers give the listener and outside callers access to the private toggleTab and
   * refreshDownloadedState.
   */
  public static void switchTab(DeviceDataActivity activity, String tab) {
    activity.toggleTab(tab);
  }

  public static void refreshDownloaded(DeviceDataActivity activity) {
    activity.refreshDownloadedState();
  }

  private void toggleTab(String tab) {
    // This guard stops the re-entry from onPageSelected and skips restyling when the tab is
    // unchanged.
    if (currentTab.equals(tab)) {
      return;
    }

    currentTab = tab;
    View glassTabView = findViewById(R.id.device_data_tab_glass_data);
    View downloadTabView = findViewById(R.id.device_data_tab_download_data);
    // An unknown tab value still updates currentTab but changes neither the page nor the header.
    switch (tab) {
      case TAB_GLASS:
        viewPager.setCurrentItem(0);
        toggleTabAnimation(glassTabView);
        break;
      case TAB_DOWNLOAD:
        viewPager.setCurrentItem(1);
        toggleTabAnimation(downloadTabView);
        break;
    }
  }

  /**
   * Each tab view must contain children tagged icon, active_icon and name. The old tab's name
   * shrinks to width 0 over 100 ms, and its icon and background are swapped 100 ms later. The new
   * tab is styled at once and its name grows from 0 to its natural width.
   */
  @SuppressLint("UseCompatLoadingForDrawables")
  public void toggleTabAnimation(View tabView) {
    View previousTabView = lastActiveTabView;
    if (previousTabView == tabView) {
      return;
    }

    if (previousTabView != null) {
      View iconView = previousTabView.findViewWithTag("icon");
      View activeIconView = previousTabView.findViewWithTag("active_icon");
      View nameTextView = previousTabView.findViewWithTag("name");
      ValueAnimator activeAnimator = ValueAnimator.ofInt(nameTextView.getWidth(), 0);
      activeAnimator.setDuration(100);
      activeAnimator.addUpdateListener(animation -> DeviceDataActivity.updateActiveTabWidth(animation, nameTextView));
      activeAnimator.start();
      previousTabView.setPadding(Helper.DPToPX(10), 0, Helper.DPToPX(10), 0);
      // The Timer runs its task on a background thread, so the view changes are posted back with
      // runOnUiThread.
      new Timer().schedule(new TimerTask() {
        @Override
        public void run() {
          DeviceDataActivity.this.runOnUiThread(() -> {
            iconView.setVisibility(View.VISIBLE);
            activeIconView.setVisibility(View.GONE);
            previousTabView.setBackground(
                    DeviceDataActivity.this.getDrawable(R.drawable.background_meeting_tab)
            );
            nameTextView.setVisibility(View.GONE);
            // Zero-width params leave the name collapsed, ready for the next expansion to start
            // from 0.
            nameTextView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
          });
        }
      }, 100L);
    }
    lastActiveTabView = tabView;

    View iconView = tabView.findViewWithTag("icon");
    View activeIconView = tabView.findViewWithTag("active_icon");
    View nameTextView = tabView.findViewWithTag("name");
    tabView.setPadding(Helper.DPToPX(20), 0, Helper.DPToPX(20), 0);
    tabView.setBackground(getDrawable(R.drawable.background_meeting_tab_active));
    nameTextView.setVisibility(View.VISIBLE);
    iconView.setVisibility(View.GONE);
    activeIconView.setVisibility(View.VISIBLE);

    // An UNSPECIFIED measure gives the text's full width even though its current layout params may
    // hold width 0.
    nameTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int textWidth = nameTextView.getMeasuredWidth();
    ValueAnimator defaultAnimator = ValueAnimator.ofInt(0, textWidth);
    defaultAnimator.setDuration(100);
    defaultAnimator.addUpdateListener(
            animation -> DeviceDataActivity.updateTabWidth(animation, nameTextView)
    );
    defaultAnimator.start();
  }

  /**
   * Each animation frame replaces the layout params with the animated width and a 10 dp left
   * margin, which triggers a relayout.
   */
  static void updateTabWidth(ValueAnimator animation, View nameTextView) {
    int width = (int) animation.getAnimatedValue();
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.leftMargin = Helper.DPToPX(10);
    nameTextView.setLayoutParams(layoutParams);
  }

  /**
   * Same body as updateTabWidth, used for the shrinking animation of the previous tab.
   */
  static void updateActiveTabWidth(ValueAnimator animation, View nameTextView) {
    int width = (int) animation.getAnimatedValue();
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.leftMargin = Helper.DPToPX(10);
    nameTextView.setLayoutParams(layoutParams);
  }

  /**
   * Writes the whole list every time, replacing the stored value.
   */
  private void storageDownloaded() {
    Gson gson = new Gson();
    LocalStorage.set("LOCAL_STORAGE_DEVICE_DATA_DOWNLOADED", gson.toJson(downloadedList));
  }

  /**
   * Builds the type and file path for every downloaded item. The dialog gets position minus one,
   * so position 1 opens the first item.
   */
  public void preview(int position) {
    List<PreviewData> previewList = new ArrayList<>();
    for (DeviceData deviceData : downloadedList) {
      PreviewData previewData = new PreviewData();
      previewData.type = deviceData.type;
      previewData.file = deviceData.getFilePath();
      previewList.add(previewData);
    }
    previewDialog.show(previewList, position-1);
  }

  /**
   * Serves a fixed list of fragment instances; the page count is the list size, two here.
   */
  public static class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragmentList;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
      super(fm);
      this.fragmentList = list;
    }

    @Override
    public Fragment getItem(int position) {
      return fragmentList.get(position);
    }

    @Override
    public int getCount() {
      return fragmentList.size();
    }
  }

  /**
   * 检查存储权限
   *
   * @return Boolean
   */
  public Boolean checkStoragePermission() {
    // From Android 11 (R), all-files access is checked and otherwise requested through a settings
    // screen. Below that, WRITE_EXTERNAL_STORAGE is checked and both read and write are requested.
    // Each branch returns false as soon as it launches a request, without waiting for the result.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      if (Environment.isExternalStorageManager()) {
        return true;
      }

      Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
      intent.setData(Uri.parse("package:" + this.getPackageName()));
      this.startActivityForResult(intent, REQUEST_CODE_STORAGE_PERMISSION);
      return false;
    }

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      return true;
    } else {
      ActivityCompat.requestPermissions(this,
              new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
              REQUEST_CODE_STORAGE_PERMISSION);
      return false;
    }
  }

}
