package com.lantevan.aiot.hyper.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Version.ViewTouchDispatcher;

/**
 * Tips sheet sliding in from the bottom over an included layout (translate_tips, linkage_tips,
 * meeting_tips): the button runs the callback and hides it, close only hides it.
 */
public class SlideInBottomDialog
{
    /**
     * The callback runs after the sheet has begun hiding.
     */
    public interface SlideInBottomDialogCallback {
        void click();
    }

    private final Context context;
    private final View rootView;
    private final View contentView;

    @SuppressLint("ClickableViewAccessibility")
    public SlideInBottomDialog(Activity activity, Context context, View rootView, SlideInBottomDialogCallback callback)
    {
        this.context = context;
        this.rootView = rootView;
        this.contentView = rootView.findViewById(R.id.dialog_slide_in_bottom_content);

        this.rootView.setOnTouchListener(new ViewTouchDispatcher(14));
        this.rootView.findViewById(R.id.dialog_slide_in_bottom_close).setOnClickListener(v -> this.toggle(false));
        // The sheet starts to hide before the callback runs, so the callback may open something
        // else on top.
        this.rootView.findViewById(R.id.dialog_slide_in_bottom_button).setOnClickListener(v -> {
            this.toggle(false);
            callback.click();
        });
    }

    public void show()
    {
        this.toggle(true);
    }

    private void toggle(boolean show)
    {
        if (show) {
            // The root must be visible before the content animates in, or the slide plays inside a
            // hidden parent.
            this.rootView.setVisibility(View.VISIBLE);
            Helper.ToggleViewWithAnimation(this.context, this.contentView, R.anim.slide_in_bottom, true);
        } else {
            // The root stays visible while the content slides out. If the delay below is shorter
            // than slide_out_bottom, the sheet vanishes mid-slide.
            Helper.ToggleViewWithAnimation(this.context, this.contentView, R.anim.slide_out_bottom, false);
            // hide the root view once the slide-out animation has finished
            this.rootView.postDelayed(() -> this.rootView.setVisibility(View.GONE), 200L);
        }
    }

    // Swallows every touch so nothing below the sheet receives it.
    public static boolean consumeTouch(View view, MotionEvent event)
    {
        return true;
    }
}
