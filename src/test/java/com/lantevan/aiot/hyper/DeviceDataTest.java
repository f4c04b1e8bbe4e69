/*
 * Tests the device data screen opened from MainActivity's home button: listing media on the
 * glasses, importing all or selected files, the downloaded tab, and the preview pager with its
 * sheet. Before each test, setUp writes the media into a temporary folder, starts the glasses
 * server on it, points SxAiGlassesService.ADDRESS at it, signs in and starts MainActivity.
 * openConnected then builds DeviceDataActivity and waits until it is connected and lists all three
 * files. Every controller built is kept, so tearDown can destroy the activities in reverse order
 * before the server stops. Imported files land under Helper.GetDeviceFilePath(), and the save
 * paths need the all-files permission and the Pictures folder that allowAllFiles sets up.
 */
package com.lantevan.aiot.hyper;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.lantevan.aiot.hyper.activity.DeviceDataActivity;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.bean.DeviceData;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.LocalStorage;
import com.lantevan.aiot.hyper.service.SxAiGlassesService;
import com.lantevan.aiot.hyper.ui.dialog.PreviewDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.glasses.GlassesStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Glasses media from MainActivity → Home → Device data, with the glasses stand-in serving two
 * photos and a video that the test writes.
 */
public class DeviceDataTest extends AppTest {
    /**
     * The order matters: tests use index 0 as a photo and index 2 as the video.
     */
    private static final String[] MEDIA = {"IMG_0001.png", "IMG_0002.png", "VID_0003.mp4"};
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Every DeviceDataActivity built here, so tearDown can end the ones a test left open.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private GlassesStandIn glasses;
    private MainActivity main;

    @Before
    public void setUp() throws IOException {
        // Both photo files get the same decoded bytes and differ only by name.
        byte[] png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT);
        Files.write(new File(folder.getRoot(), MEDIA[0]).toPath(), png);
        Files.write(new File(folder.getRoot(), MEDIA[1]).toPath(), png);
        Files.write(new File(folder.getRoot(), MEDIA[2]).toPath(), mp4(2500));
        // ADDRESS is set before any activity starts, since openConnected expects the connection to
        // come up without further steps.
        glasses = GlassesStandIn.start(folder.getRoot(), 0);
        SxAiGlassesService.ADDRESS = glasses.url();
        signIn("13800000000");
        main = startMain();
    }

    @After
    public void tearDown() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            // Goes newest first and skips activities already destroyed, as the first test destroys
            // one itself.
            if (!controllers.get(i).get().isDestroyed()) controllers.get(i).pause().stop().destroy();
        }
        glasses.stop();
    }

    // Job 1
    @Test
    public void glassesTabListsTheMediaAndSaysWhenNotConnected() {
        DeviceDataActivity data = openConnected();
        // The glasses tab is the active one, marked by its child view tagged active_icon.
        assertTrue(data.findViewById(R.id.device_data_tab_glass_data).findViewWithTag("active_icon").isShown());
        ViewGroup grid = data.findViewById(R.id.fragment_device_data_glass_list);
        assertTrue(grid.isShown());
        assertEquals(3, grid.getChildCount());
        assertEquals(MEDIA[0], data.list.get(0).file);
        // Type 1 marks a photo and type 2 the video in the list the activity fetched.
        assertEquals(1, data.list.get(0).type);
        assertEquals(2, data.list.get(2).type);
        // The video header gives 2500 ms, shown as 00:02, so the fraction of a second is dropped.
        assertEquals("00:02", text(grid.getChildAt(2), R.id.fragment_device_data_item_control_time));

        // Destroys the first activity and stops the server, so a fresh activity must find the
        // glasses gone.
        controllers.get(0).pause().stop().destroy();
        glasses.stop();
        DeviceDataActivity again = openDeviceData();
        idle();
        // The new activity's failed attempt must leave the flag false, after the first activity
        // had set it true.
        assertFalse(SxAiGlassesService.CONNECTED);
        assertTrue(again.findViewById(R.id.fragment_device_data_glass_no_connect).isShown());
        assertFalse(again.findViewById(R.id.fragment_device_data_glass_content).isShown());
        assertTrue(again.findViewById(R.id.device_data_tab_glass_data).findViewWithTag("active_icon").isShown());
    }

    // Job 2
    @Test
    public void importAllCountsUpAndEveryFileLands() throws IOException {
        DeviceDataActivity data = openConnected();
        List<String> progress = importAll(data);
        // One label per file, counting from 1 up to the total, captured by the TextWatcher in
        // importAll.
        assertEquals(List.of("Importing 1/3", "Importing 2/3", "Importing 3/3"), progress);
        for (String name : MEDIA) {
            // Every file must be a byte-for-byte copy of its source in the temporary folder.
            assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), name).toPath()),
                    Files.readAllBytes(new File(Helper.GetDeviceFilePath() + name).toPath()));
        }
        assertTrue(data.findViewById(R.id.device_data_import).isShown());
        data.findViewById(R.id.device_data_tab_download_data).performClick();
        idle();
        assertEquals(3, ((ViewGroup) data.findViewById(R.id.fragment_device_data_download_list)).getChildCount());
        // The downloaded list is also kept in LocalStorage under this key.
        assertTrue(LocalStorage.get("LOCAL_STORAGE_DEVICE_DATA_DOWNLOADED").contains(MEDIA[2]));
    }

    @Test
    public void importingAgainCountsEveryFileButAddsNoDuplicates() {
        DeviceDataActivity data = openConnected();
        importAll(data);
        // A second import still reports every file, but the downloaded list stays at three
        // entries.
        assertEquals(List.of("Importing 1/3", "Importing 2/3", "Importing 3/3"), importAll(data));
        assertEquals(3, data.downloadedList.size());
    }

    @Test
    public void cancelStopsTheImportAndTheNextOneRunsWhole() {
        DeviceDataActivity data = openConnected();
        data.findViewById(R.id.device_data_import).performClick();
        // Cancel is clicked before any idling, and the idle after it shows that no file arrives
        // later.
        data.findViewById(R.id.device_data_importing_cancel).performClick();
        assertFalse(data.findViewById(R.id.device_data_importing_content).isShown());
        idle();
        assertTrue(data.downloadedList.isEmpty());

        importAll(data);
        assertEquals(3, data.downloadedList.size());
    }

    @Test
    public void downloadSelectedFromTheGlassesTab() {
        DeviceDataActivity data = openConnected();
        ViewGroup grid = data.findViewById(R.id.fragment_device_data_glass_list);
        // In the glasses grid a tap selects the tile, shown by its checked mark.
        tap(grid.getChildAt(0));
        tap(grid.getChildAt(2));
        assertTrue(grid.getChildAt(0).findViewById(R.id.fragment_device_data_item_control_checked).isShown());
        data.findViewById(R.id.fragment_device_data_glass_download).performClick();
        // Right after the click the picked tiles show a download mark, before any file arrives.
        assertTrue(grid.getChildAt(0).findViewById(R.id.fragment_device_data_item_control_download).isShown());
        waitFor(() -> data.downloadedList.size() == 2);
        // Files arrive in the order they were picked, and the second photo, which was not picked,
        // is never fetched.
        assertEquals(MEDIA[0], data.downloadedList.get(0).file);
        assertEquals(MEDIA[2], data.downloadedList.get(1).file);
        assertTrue(new File(Helper.GetDeviceFilePath() + MEDIA[2]).exists());
        assertFalse(new File(Helper.GetDeviceFilePath() + MEDIA[1]).exists());
        // Downloading a selection never shows the import progress panel.
        assertFalse(data.findViewById(R.id.device_data_importing_content).isShown());
    }

    // Job 3
    @Test
    public void downloadedTabSelectsDeletesAndSaves() {
        DeviceDataActivity data = openConnected();
        importAll(data);
        data.findViewById(R.id.device_data_tab_download_data).performClick();
        // Selection mode must be on before a tap selects a tile; without it, a tap opens the
        // preview, as openPreview relies on.
        data.findViewById(R.id.device_data_selected).performClick();
        ViewGroup grid = data.findViewById(R.id.fragment_device_data_download_list);
        tap(grid.getChildAt(0));
        assertTrue(data.findViewById(R.id.fragment_device_data_download_bottom).isShown());
        data.findViewById(R.id.fragment_device_data_download_delete).performClick();
        assertEquals(2, data.downloadedList.size());
        // Deleting removes the file from disk as well as from the list.
        assertFalse(new File(Helper.GetDeviceFilePath() + MEDIA[0]).exists());
        assertEquals(data.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        // After the delete the header shows its back button again.
        assertTrue(data.findViewById(R.id.device_data_back).isShown());

        // Save needs all-files access and a Pictures folder, both granted only from this point on.
        File pictures = allowAllFiles();
        data.findViewById(R.id.device_data_selected).performClick();
        data.findViewById(R.id.device_data_select_all).performClick();
        data.findViewById(R.id.fragment_device_data_download_save).performClick();
        // Only the two files still downloaded are saved, since the first photo was deleted above.
        assertTrue(new File(pictures, MEDIA[1]).exists());
        assertTrue(new File(pictures, MEDIA[2]).exists());
        assertEquals(data.getString(R.string.device_data_saved), ShadowToast.getTextOfLatestToast());
    }

    // Job 4
    @Test
    public void previewOpensAtTheItemSwipesPlaysTheVideoAndBackCloses() {
        DeviceDataActivity data = openConnected();
        importAll(data);
        // Opening at index 1 puts the pager on that same page, the second photo.
        ViewPager pager = openPreview(data, 1);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(current(data).getView().findViewById(R.id.fragment_preview_item_photoview).isShown());

        // Setting the page stands for a swipe. Index 2 is the video, which must get a player
        // already set to play.
        pager.setCurrentItem(2);
        idle();
        StyledPlayerView playerView = current(data).getView().findViewById(R.id.fragment_preview_item_playerView);
        Player player = playerView.getPlayer();
        assertTrue(playerView.isShown());
        assertTrue(player.getPlayWhenReady());
        // The player's media item must be the URI of the downloaded file.
        assertEquals(Uri.fromFile(new File(data.downloadedList.get(2).getFilePath())), player.getCurrentMediaItem().localConfiguration.uri);

        // Back closes only the preview and leaves the activity open.
        data.onBackPressed();
        assertFalse(data.findViewById(R.id.layout_preview).isShown());
        assertFalse(data.isFinishing());
    }

    @Test
    public void previewSheetSharesSavesAndDeletesThatOneFile() {
        DeviceDataActivity data = openConnected();
        importAll(data);
        ViewPager pager = openPreview(data, 1);
        // The bottom sheet with share, save and delete for the file on screen.
        View sheet = data.findViewById(R.id.layout_device_data_import);

        data.findViewById(R.id.layout_preview_export).performClick();
        assertTrue(sheet.isShown());
        data.findViewById(R.id.layout_device_data_import_share).performClick();
        // Share starts a chooser that wraps an ACTION_SEND intent, whose stream URI must end with
        // the current file's name.
        Intent chooser = shadowOf(data).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/" + MEDIA[1]));
        idle();
        // The sheet closes after sharing.
        assertFalse(sheet.isShown());

        File pictures = allowAllFiles();
        data.findViewById(R.id.layout_preview_export).performClick();
        data.findViewById(R.id.layout_device_data_import_save).performClick();
        assertTrue(new File(pictures, MEDIA[1]).exists());
        // Only the file on screen is saved, not the others.
        assertFalse(new File(pictures, MEDIA[0]).exists());
        idle();

        data.findViewById(R.id.layout_preview_export).performClick();
        data.findViewById(R.id.layout_device_data_import_delete).performClick();
        idle();
        assertFalse(new File(Helper.GetDeviceFilePath() + MEDIA[1]).exists());
        // Deleting from the preview leaves two files and two pages, with the preview still open.
        assertEquals(2, data.downloadedList.size());
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(data.findViewById(R.id.layout_preview).isShown());
    }

    private DeviceDataActivity openDeviceData() {
        main.findViewById(R.id.home_ai_device_data).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceDataActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DeviceDataActivity> controller = Robolectric.buildActivity(DeviceDataActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private DeviceDataActivity openConnected() {
        DeviceDataActivity data = openDeviceData();
        // Waits for both the static connection flag and a list holding all three files.
        waitFor(() -> SxAiGlassesService.CONNECTED && data.list.size() == MEDIA.length);
        return data;
    }

    /** Imports everything from the glasses and returns the progress labels shown on the way. */
    private List<String> importAll(DeviceDataActivity data) {
        List<String> progress = new ArrayList<>();
        TextView label = data.findViewById(R.id.device_data_importing_label);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs once for each setText, so every progress label is
                // recorded, repeats included.
                progress.add(s.toString());
            }
        };
        label.addTextChangedListener(watcher);
        data.findViewById(R.id.device_data_import).performClick();
        // The import panel must appear as soon as the button is clicked, and its hiding marks the
        // end of the import.
        assertTrue(data.findViewById(R.id.device_data_importing_content).isShown());
        waitFor(() -> !data.findViewById(R.id.device_data_importing_content).isShown());
        // Removed so that a later import does not also add to this call's list.
        label.removeTextChangedListener(watcher);
        return progress;
    }

    private ViewPager openPreview(DeviceDataActivity data, int index) {
        data.findViewById(R.id.device_data_tab_download_data).performClick();
        idle();
        ViewGroup grid = data.findViewById(R.id.fragment_device_data_download_list);
        // Outside selection mode, tapping a tile opens the preview at that tile.
        tap(grid.getChildAt(index));
        idle();
        assertTrue(data.previewDialog.show);
        assertTrue(data.findViewById(R.id.layout_preview).isShown());
        return data.findViewById(R.id.layout_preview_view_pager);
    }

    private static Fragment current(DeviceDataActivity data) {
        for (Fragment fragment : data.getSupportFragmentManager().getFragments()) {
            // The pager may hold several page fragments; the resumed one is taken as the page on
            // screen.
            if (fragment instanceof PreviewDialog.PreviewItemFragment && fragment.isResumed()) return fragment;
        }
        throw new AssertionError("no preview page on screen");
    }

    /** Grants all-files access (the settings screen's switch) and gives the phone its Pictures folder. */
    private static File allowAllFiles() {
        // Adds an external storage directory, so Environment has a public Pictures folder to
        // return.
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Created up front so the save has a place to write.
        pictures.mkdirs();
        return pictures;
    }

    private static void tap(View tile) {
        // The click goes to the tile's control view, which is the view the tests tap.
        tile.findViewById(R.id.fragment_device_data_item_control).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A video file's header: ftyp, then moov with an mvhd that gives the duration in ms. */
    private static byte[] mp4(int durationMs) {
        // 136 bytes: a 20-byte ftyp box, an 8-byte moov header and a 108-byte mvhd box. Bytes not
        // written stay zero, because ByteBuffer.allocate zero-fills.
        ByteBuffer b = ByteBuffer.allocate(20 + 8 + 108);
        // Each box starts with its 4-byte size, then its 4-byte type.
        b.putInt(20).put("ftyp".getBytes(StandardCharsets.US_ASCII)).put("isom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isom".getBytes(StandardCharsets.US_ASCII));
        b.putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII));
        // Version and flags, then the creation and modification times, all zero.
        b.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0);
        // A timescale of 1000 units per second makes the duration field milliseconds, so 2500
        // means 2.5 s.
        b.putInt(1000).putInt(durationMs).putInt(0x00010000).putShort((short) 0x0100);
        return b.array();
    }
}
