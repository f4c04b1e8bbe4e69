/*
 * Builds bar-style sound waves inside a caller's ViewGroup and moves the bars by changing their
 * layout heights. RenderForMeetingAudio adds 45 thin bars whose animators sit in a static list and
 * only start when ToggleMeetingAudioAnimator is called. AudioRecording adds 20 coloured bars and
 * starts each one at once, with a staggered delay. TrueWave keeps its own bar list and sets
 * heights from a level percent that the caller passes in. Every animator frame goes through
 * AudioWaveUpdateListener, which writes the animated int into the bar's height; TrueWave posts its
 * height writes to the activity's UI thread and does its sequencing sleeps on background threads.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.service.Helper;

import java.util.ArrayList;
import java.util.List;

public class AudioWave {
    /**
     * Routes each animator frame by type code: 0 goes to the meeting path and 1 to the recording
     * path, and any other code does nothing. Both paths end in the same height write.
     */
    private static class AudioWaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final int type;
        private final View view;
        public AudioWaveUpdateListener(int type, View view) {
            this.type = type;
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(@NonNull ValueAnimator animation) {
            switch (this.type) {
                case 0: AudioWave.updateMeetingAudioHeight(animation, view); break;
                case 1: AudioWave.updateAudioHeight(animation, view); break;
            }
        }
    }

    public static void updateAudioHeight(@NonNull ValueAnimator animator, View cardView) {
        setAudioViewHeight(cardView, animator);
    }

    public static void updateMeetingAudioHeight(@NonNull ValueAnimator animator, View cardView) {
        setMeetingAudioViewHeight(cardView, animator);
    }

    /**
     * Reads the animator's current int and stores it as the view's layout height. Calling
     * setLayoutParams again makes the bar lay out and redraw. The view must already have layout
     * params, and every bar built in this class gets them before its animator is attached.
     */
    private static void setAudioViewHeight(View view, ValueAnimator animator) {
        int height = (int) animator.getAnimatedValue();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    private static void setMeetingAudioViewHeight(View view, ValueAnimator animator) {
        int height = (int) animator.getAnimatedValue();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * The values 22 and 56 are raw pixels, with no dp conversion. With REVERSE and INFINITE, each
     * bar grows for 600 ms, shrinks for 600 ms, and repeats. AudioRecording passes i * 120 as the
     * delay, so bars 0 to 19 begin 0 to 2280 ms apart.
     */
    private static void audioAnimator(View view, int startDelay) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(
            22, 56
        );
        valueAnimator.setDuration(600);
        valueAnimator.setStartDelay(startDelay); // 起始时间
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // 设置插值器
        valueAnimator.addUpdateListener(new AudioWaveUpdateListener(1, view));
        valueAnimator.start();
    }

    /**
     * Static, so the toggle reaches the animators of the latest RenderForMeetingAudio call; that
     * call cancels and drops those of the screen before.
     */
    private static List<ValueAnimator> MeetingAudioWaveAnimators = new ArrayList<>();

    /**
     * Animates from the bar's own starting height to 20 dp and back. The random duration falls in
     * [300, 600) ms, so the bars drift out of phase. The animator is not started here.
     * RenderForMeetingAudio calls this with i = 0..44 on an emptied list, so index always equals
     * the current size.
     */
    private static void MeetingAudioAnimator(int index, View view, int height) {
        // add(index, …) inserts at that index, so it must be between 0 and the current size.
        MeetingAudioWaveAnimators.add(index, ValueAnimator.ofInt(
            height, Helper.DPToPX(20)
        ));
        MeetingAudioWaveAnimators.get(index).setDuration((long) (300 + (Math.random() * 300)));
        MeetingAudioWaveAnimators.get(index).setRepeatCount(ValueAnimator.INFINITE);
        MeetingAudioWaveAnimators.get(index).setRepeatMode(ValueAnimator.REVERSE);
        MeetingAudioWaveAnimators.get(index).setInterpolator(new AccelerateDecelerateInterpolator()); // 设置插值器
        MeetingAudioWaveAnimators.get(index).addUpdateListener(new AudioWaveUpdateListener(0, view));
    }

    /**
     * Moves each stored animator one step: one that is not running starts, a paused one resumes,
     * and any other is paused. After the first start, repeated calls switch between playing and
     * paused. An empty list does nothing.
     */
    public static void ToggleMeetingAudioAnimator() {
        for (ValueAnimator valueAnimator: MeetingAudioWaveAnimators) {
            if (!valueAnimator.isRunning()) {
                valueAnimator.start();
            }
            else if (valueAnimator.isPaused()) {
                valueAnimator.resume();
            }
            else {
                valueAnimator.pause();
            }
        }
    }

    /**
     * heights holds 45 dp values that rise to 20 at index 22, the middle of the 45 bars. The
     * middle bar therefore animates from 20 dp to 20 dp and stays still, while the others rise to
     * 20 dp and fall back.
     */
    public static void RenderForMeetingAudio(Context context, @NonNull ViewGroup audioView) {
        int[] heights = new int[]{3, 5, 7, 10, 7, 5, 3, 5, 7, 10, 7, 5, 3, 5, 7, 10, 7, 5, 3, 6, 10, 15, 20, 15, 10, 6, 3, 5, 7, 10, 7, 5, 3, 5, 7, 10, 7, 5, 3, 5, 7, 10, 7, 5, 3};
        int width = SizeUtils.dp2px(1.5f);
        // The old animators are cancelled before the list is cleared, so they stop writing
        // heights. Bars added by an earlier call stay inside audioView.
        for (ValueAnimator valueAnimator: MeetingAudioWaveAnimators) {
            valueAnimator.cancel();
        }
        MeetingAudioWaveAnimators.clear();
        for (int i = 0; i < 45; i++) {
            int height = Helper.DPToPX(heights[i]);
            // 灰色波
            CardView cardView = new CardView(context);
            LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(width, height);
            // The gap equals the 1.5 dp bar width, so the 45 bars span 45 × 3 dp = 135 dp.
            cardViewParams.rightMargin = width;
            cardView.setLayoutParams(cardViewParams);
            cardView.setRadius(SizeUtils.dp2px(1));
            cardView.setCardElevation(0);

            View muteView = new View(context);
            LinearLayout.LayoutParams muteViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            muteView.setLayoutParams(muteViewParams);
            muteView.setBackgroundColor(context.getResources().getColor(R.color.text_main));

            cardView.addView(muteView);
            audioView.addView(cardView);

            MeetingAudioAnimator(i, cardView, height);
        }
    }

    public static void AudioRecording(Context context, @NonNull ViewGroup audioView) {
        String[] colors = new String[]{
            "#FF90A606", "#FF93A533", "#FF90A239", "#FF8FA13E", "#FF8B9F49",
            "#FF889D55", "#FF869B60", "#FF83996b", "#FF829874", "#FF829777",
            "#FF7E9588", "#FF7B9397", "#FF7A929E", "#FF7890A8", "#FF758EBB",
            "#FF748DBF", "#FF728CCC", "#FF708AD6", "#FF6D88E7", "#FF6387FA"
        };

        // Each bar is 5 dp wide and starts at height 0; its animator then sets the real height.
        // The 2.5 dp radius is half the width, which rounds the ends. Bar i takes colour i from
        // the 20-entry table.
        for (int i=0; i<20; i++) {
            // 灰色波
            CardView cardView = new CardView(context);
            LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(Helper.DPToPX(5), 0);
            cardViewParams.rightMargin = Helper.DPToPX(4);
            cardView.setLayoutParams(cardViewParams);
            cardView.setRadius(SizeUtils.dp2px(2.5f));
            cardView.setCardElevation(0);

            View muteView = new View(context);
            LinearLayout.LayoutParams muteViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            muteView.setLayoutParams(muteViewParams);
            muteView.setBackgroundColor(ColorUtils.string2Int(colors[i % 20]));

            cardView.addView(muteView);
            audioView.addView(cardView);

            audioAnimator(cardView, i * 120);
        }
    }

    /**
     * 真实音浪
     */
    public static class TrueWave {
        /**
         * 2 dp, used as both bar width and gap.
         */
        private static final int BAR_WIDTH = Helper.DPToPX(2);
        /**
         * MAX_HEIGHT is static and not final, so setMaxHeight changes it for every TrueWave
         * instance.
         */
        private static final int MIN_HEIGHT = Helper.DPToPX(4);
        private static int MAX_HEIGHT = Helper.DPToPX(20);

        private final Context context;
        private final Activity activity;
        private final ViewGroup rootView;
        private final List<CardView> views = new ArrayList<>();
        private final boolean isWhite;
        /**
         * Starts at MIN_HEIGHT, so an opening call with percent 0 gives MIN_HEIGHT + 0 and returns
         * early.
         */
        private int lastHeight;

        public TrueWave(Activity activity, Context context, ViewGroup rootView,int num, boolean isWhite) {
            this.activity = activity;
            this.context = context;
            this.rootView = rootView;
            this.isWhite = isWhite;
            this.lastHeight = MIN_HEIGHT;

            for (int i=0; i < num;i++) {
                CardView cardView = createView();
                rootView.addView(cardView);
                views.add(cardView);
            }
        }

        private static void setWaveHeight(int height, View view) {
            // Replaces the params with fresh ones, so the bar keeps its BAR_WIDTH width and gap;
            // heights below MIN_HEIGHT are raised to it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BAR_WIDTH, Math.max(height, MIN_HEIGHT));
            params.rightMargin = BAR_WIDTH;
            view.setLayoutParams(params);
        }

        private CardView createView() {
            CardView cardView = new CardView(context);
            LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(BAR_WIDTH, MIN_HEIGHT);
            cardViewParams.rightMargin = BAR_WIDTH;
            cardView.setLayoutParams(cardViewParams);
            cardView.setRadius(SizeUtils.dp2px(1));
            cardView.setCardElevation(0);

            View muteView = new View(context);
            LinearLayout.LayoutParams muteViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            muteView.setLayoutParams(muteViewParams);
            muteView.setBackgroundColor(context.getResources().getColor(isWhite ? R.color.text_white : R.color.text_main));
            cardView.addView(muteView);

            return cardView;
        }

        /**
         * height = MIN_HEIGHT + percent × MAX_HEIGHT. For example, 0.5 × 20 dp + 4 dp gives 14 dp
         * in pixels. Each call with a new height starts a thread that steps through the bars 80 ms
         * apart. With 20 bars one pass takes 1.6 s, so passes from later calls can overlap earlier
         * ones.
         */
        public void animation(float percent) {
            int height = MIN_HEIGHT + (int) (percent * MAX_HEIGHT);

            if (lastHeight == height) {
                return;
            }
            lastHeight = height;

            new Thread(() -> animateViewsInOrder(height)).start();
        }

        /**
         * Uses the same height formula and duplicate check as animation, but the thread spreads
         * the new height from the middle bar outward.
         */
        public void animationOutward(float percent) {
            int height = MIN_HEIGHT + (int) (percent * MAX_HEIGHT);

            if (height == lastHeight) {
                return;
            }
            lastHeight = height;

            new Thread(() -> animateViewsOutward(height)).start();
        }

        /**
         * 追加新柱，超过 100 根时移除最早的一根
         */
        public void animationAppend(float percent) {
            // Everything here runs on the UI thread. The nested runOnUiThread in updateViewHeight
            // therefore runs at once, so the height is set before addView. lastHeight is not
            // updated. The view and the list are trimmed together, which keeps index 0 of views
            // matching the oldest child.
            activity.runOnUiThread(() -> {
                int height = MIN_HEIGHT + (int) (percent * MAX_HEIGHT);
                CardView view = createView();
                updateViewHeight(view, height);
                rootView.addView(view);
                views.add(view);

                if (views.size() > 100) {
                    rootView.removeView(views.get(0));
                    views.remove(0);
                }
            });
        }

        /**
         * Posts the height change to the UI thread, because views may only be changed there while
         * the callers run on worker threads.
         */
        private void updateViewHeight(View view, int height) {
            activity.runOnUiThread(() -> setWaveHeight(height, view));
        }

        private void animateViewsInOrder(int height) {
            // Iterates views off the UI thread while animationAppend may modify it on the UI thread.
            for (View view: views) {
                try {
                    updateViewHeight(view, height);
                    Thread.sleep(80); // 顺序动画
                } catch (InterruptedException e) {}
            }
        }

        private void animateViewsOutward(int height) {
            // For 5 bars, mid = 2 and steps = 3: step 0 sets bar 2 (twice), step 1 sets bars 1 and
            // 3, and step 2 sets bars 0 and 4. For 4 bars the last step's index 4 is skipped.
            // minusIndex never goes below 0. An empty list gives minusIndex 0, which fails the
            // size check.
            int mid = views.size() / 2;
            int steps = mid + 1;
            for (int step = 0; step < steps; step++) {
                int minusIndex = mid - step;
                int addIndex = mid + step;
                if (minusIndex < views.size()) {
                    updateViewHeight(views.get(minusIndex), height);
                }
                if (addIndex < views.size()) {
                    updateViewHeight(views.get(addIndex), height);
                }
                try {
                    Thread.sleep(20); // 中心扩散
                } catch (InterruptedException unused) {
                }
            }
        }

        /**
         * Runs the outward pass on the calling thread, which is blocked for about 20 ms per step.
         */
        public static void animateViewsFromCenter(TrueWave trueWave, int height) {
            trueWave.animateViewsOutward(height);
        }

        /**
         * Runs the in-order pass on the calling thread, which is blocked for about 80 ms per bar.
         */
        public static void animateViews(TrueWave trueWave, int height) {
            trueWave.animateViewsInOrder(height);
        }

        /**
         * Sets the height directly without posting, so call it on the UI thread.
         */
        public static void applyWaveHeight(int height, View view) {
            setWaveHeight(height, view);
        }

        public void setMaxHeight(int height) {
            MAX_HEIGHT = Helper.DPToPX(height);
        }
    }
}
