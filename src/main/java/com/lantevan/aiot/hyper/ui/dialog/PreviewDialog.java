/*
 * Shows a list of PreviewData items as swipeable full-screen pages inside a layout the activity
 * already holds, rather than in a real Dialog. show copies the caller's items into the list the
 * adapter reads, refreshes the pager and jumps to the chosen page. hide and delete change that
 * same list and refresh again. Because getItemPosition answers POSITION_NONE, every refresh
 * rebuilds the pages. Each PreviewItemFragment owns its own ExoPlayer from onCreateView to
 * onDestroyView.
 */
package com.lantevan.aiot.hyper.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.DeviceDataActivity;
import com.lantevan.aiot.hyper.bean.PreviewData;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Version.ViewTouchDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the downloaded photos and videos (layout_preview in
 * DeviceDataActivity); the export button opens DeviceDataImportDialog for the current item.
 */
public class PreviewDialog
{
    /**
     * Public, and mirrors the root view's visibility: show sets it last, and hide clears it first.
     */
    public boolean show = false;
    private final View rootView;
    private final ViewPager viewPager;
    private final PreviewAdapter adapter;
    /**
     * The adapter holds this same list by reference, so every change to it must be followed by
     * notifyDataSetChanged before the pager reads it again.
     */
    private final List<PreviewData> list = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    public PreviewDialog(Context context, Activity activity, FragmentManager fragmentManager)
    {
        this.rootView = activity.findViewById(R.id.layout_preview);
        this.viewPager = this.rootView.findViewById(R.id.layout_preview_view_pager);
        this.adapter = new PreviewAdapter(fragmentManager, list);
        this.viewPager.setAdapter(adapter);

        this.rootView.setOnTouchListener(new ViewTouchDispatcher(13));
        this.rootView.findViewById(R.id.layout_preview_close).setOnClickListener(view -> hide());
        // The export button passes the pager's current position, which is an index into list, to
        // the activity.
        this.rootView.findViewById(R.id.layout_preview_export).setOnClickListener(
                view -> DeviceDataActivity.INSTANCE.showImportMore(viewPager.getCurrentItem())
        );
    }

    /**
     * Copies the caller's items rather than keeping $list, so later changes to $list do not reach
     * the pager.
     */
    public void show(List<PreviewData> $list, int index)
    {
        list.clear();
        list.addAll($list);
        adapter.notifyDataSetChanged();
        // Runs after the refresh so the target page exists; ViewPager clamps an out-of-range index
        // to the first or last page, and false skips the scroll animation.
        viewPager.setCurrentItem(index, false);
        rootView.setVisibility(View.VISIBLE);
        show = true;
    }

    public void hide()
    {
        show = false;
        rootView.setVisibility(View.GONE);
        // Emptying the pager removes the pages, which releases their players.
        list.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * index must lie within 0..size-1, or List.remove throws IndexOutOfBoundsException.
     */
    public void delete(int index)
    {
        list.remove(index);
        if (list.isEmpty()) {
            // Deleting the last remaining item closes the preview instead of leaving an empty
            // pager.
            hide();
            return;
        }
        adapter.notifyDataSetChanged();
        // Stays at the same position, which now holds the next item, or steps back when the
        // removed item was last: with 3 items and index 2 deleted, size becomes 2 and the pager
        // moves to min(2, 1) = 1.
        viewPager.setCurrentItem(Math.min(index, list.size() - 1), false);
    }

    // Swallows every touch so nothing below the preview receives it.
    public static boolean consumeTouch(View view, MotionEvent event)
    {
        return true;
    }

    public static class PreviewAdapter extends FragmentStatePagerAdapter
    {
        private final List<PreviewData> list;

        public PreviewAdapter(FragmentManager fm, List<PreviewData> list)
        {
            // Only the page on screen is resumed, so only its video plays.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position)
        {
            // A fresh fragment is built for each position, carrying only the item's type and file.
            return PreviewItemFragment.New(list.get(position));
        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Pages are rebuilt after show and delete, so no page keeps a stale item.
            return POSITION_NONE;
        }
    }

    /**
     * One page of the preview (fragment_preview_item): the photo, or the video in an ExoPlayer view.
     */
    public static class PreviewItemFragment extends Fragment
    {
        private ExoPlayer player;

        public static PreviewItemFragment New(PreviewData previewData)
        {
            // The values travel as arguments rather than fields, so a fragment the FragmentManager
            // recreates still knows what to show.
            Bundle bundle = new Bundle();
            bundle.putInt("type", previewData.type);
            bundle.putString("file", previewData.file);
            PreviewItemFragment fragment = new PreviewItemFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            View rootView = inflater.inflate(R.layout.fragment_preview_item, container, false);
            ImageView photoView = rootView.findViewById(R.id.fragment_preview_item_photoview);
            StyledPlayerView playerView = rootView.findViewById(R.id.fragment_preview_item_playerView);
            String file = requireArguments().getString("file");
            // Type 1 is shown as a photo; every other type is played as a video from the local
            // file path.
            if (requireArguments().getInt("type") == 1) {
                playerView.setVisibility(View.GONE);
                Helper.LoadImageByFile(requireContext(), file, photoView);
            } else {
                photoView.setVisibility(View.GONE);
                // The player is created when the page's view is built; onResume and onPause start
                // and stop it, and onDestroyView frees it.
                player = new ExoPlayer.Builder(requireContext()).build();
                player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(file))));
                player.prepare();
                playerView.setPlayer(player);
            }
            return rootView;
        }

        @Override
        public void onResume()
        {
            super.onResume();
            // Photo pages leave player null, so this guard and the ones below make resume, pause
            // and destroy do nothing for them.
            if (player != null) {
                player.play();
            }
        }

        @Override
        public void onPause()
        {
            super.onPause();
            if (player != null) {
                player.pause();
            }
        }

        @Override
        public void onDestroyView()
        {
            super.onDestroyView();
            if (player != null) {
                player.release();
                // Clearing the field means a rebuilt view creates a new player and never touches
                // the released one.
                player = null;
            }
        }
    }
}
