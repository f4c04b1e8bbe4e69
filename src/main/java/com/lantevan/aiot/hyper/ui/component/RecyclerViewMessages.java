/*
 * Shows a conversation of Message objects in a vertical RecyclerView and animates the speaker icon
 * of the message being played. The adapter binds each row into one of three layouts held in a
 * single inflated item, and tags every speaker button with its kind and the message time.
 * speechTextAnimation rebuilds that tag to find the icon. startAnimation then hands the icon to
 * SpeakerIconTimerTask, which steps the frames through the static accessors, and stopAnimation
 * restores frame 0 and cancels the timer. Call speechTextAnimation before startAnimation, because
 * speechTextAnimation stops any timer that is already running.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.TranslateActivity;
import com.lantevan.aiot.hyper.activity.TranslateDualEndActivity;
import com.lantevan.aiot.hyper.bean.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class RecyclerViewMessages {
    private final Activity activity;
    /**
     * Current icon frame, from 0 to 2. speechTextAnimation resets it to 0 and SpeakerIconTimerTask
     * advances it modulo 3.
     */
    private int frame = 0;
    private final RecyclerView recyclerView;
    private final RecyclerViewMessagesAdapter recyclerViewMessagesAdapter;
    /**
     * Null when findViewWithTag finds no view with the tag, for example a row not currently in the
     * view hierarchy. In that case the timer task retries the lookup on its next tick.
     */
    private ImageView speakerImageView;
    /**
     * Has the form "speaker_<kind>_<time>", matching the tags set in onBindViewHolder.
     * stopAnimation empties it.
     */
    private String tag;
    /**
     * startAnimation replaces it on every tick, so stopAnimation always cancels the newest Timer.
     */
    private Timer timer;

    public RecyclerViewMessages(Activity activity, Context context, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.recyclerViewMessagesAdapter = new RecyclerViewMessagesAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setAdapter(this.recyclerViewMessagesAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    // Accessors used by SpeakerIconTimerTask.
    public static Activity getActivity(RecyclerViewMessages messages) {
        return messages.activity;
    }

    public static int getFrame(RecyclerViewMessages messages) {
        return messages.frame;
    }

    public static RecyclerView getRecyclerView(RecyclerViewMessages messages) {
        return messages.recyclerView;
    }

    public static ImageView getSpeakerImageView(RecyclerViewMessages messages) {
        return messages.speakerImageView;
    }

    public static String getTag(RecyclerViewMessages messages) {
        return messages.tag;
    }

    public static void setFrame(RecyclerViewMessages messages, int frame) {
        messages.frame = frame;
    }

    public static void setSpeakerImageView(RecyclerViewMessages messages, ImageView speakerImageView) {
        messages.speakerImageView = speakerImageView;
    }

    /**
     * The adapter keeps the caller's list object rather than a copy, so items added to it later
     * appear after update or another reset.
     */
    public void reset(List<Message> list) {
        this.recyclerViewMessagesAdapter.reset(list);
    }

    /**
     * Stops any running animation first, so only one icon animates at a time, then targets the
     * icon tagged "speaker_" + kind + "_" + time; kind must match the "speech" or "translate" kind
     * used when binding.
     */
    public void speechTextAnimation(Message message, String kind) {
        stopAnimation();
        this.frame = 0;
        // With kind "translate" this equals the tag set on the translation button of the row with
        // the same time. With kind "speech" it matches the speech button instead.
        this.tag = "speaker_" + kind + "_" + message.time;
        this.speakerImageView = this.recyclerView.findViewWithTag(this.tag);
    }

    public void startAnimation() {
        this.timer = new Timer();
        // This is a one-shot schedule after 333 ms. Each run calls startAnimation again, so the
        // icon steps every 333 ms, a full three-frame cycle in about one second, until
        // stopAnimation cancels the timer.
        this.timer.schedule(new SpeakerIconTimerTask(this), 333L);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void stopAnimation() {
        this.tag = "";
        ImageView imageView = this.speakerImageView;
        if (imageView != null) {
            // Puts the icon back on frame 0 so that a stopped icon is not left on frame 1 or 2.
            imageView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.icon_speaker_primary0));
        }
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Rebinds only the row at size - 1, for example position 4 of five messages. Earlier rows keep
     * whatever they were last bound with.
     */
    public void update() {
        this.recyclerViewMessagesAdapter.update();
    }

    public static class RecyclerViewMessagesAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Empty until reset supplies a list, so getItemCount returns 0 before then.
         */
        private List<Message> list = new ArrayList<>();

        @Override
        public int getItemCount() {
            return this.list.size();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void reset(List<Message> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void update() {
            notifyItemChanged(this.list.size() - 1);
        }

        /**
         * Playback goes to whichever translate screen is active, through its static INSTANCE.
         * TranslateDualEndActivity is used whenever TranslateActivity.ACTIVE is false.
         */
        void speech(Message message, String kind) {
            if (TranslateActivity.ACTIVE) {
                TranslateActivity.INSTANCE.speechText(message, kind, true);
            } else {
                TranslateDualEndActivity.INSTANCE.speechText(message, kind, true);
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            final Message message = this.list.get(position);
            // The last message has its speaker buttons made INVISIBLE instead of GONE, so they
            // cannot be tapped but still keep their layout space.
            final boolean last = position == this.list.size() - 1;
            // Rows with empty speech hide all three layouts and the divider, then skip the rest of
            // binding.
            if (message.speech.isEmpty()) {
                viewHolder.item.setVisibility(View.GONE);
                viewHolder.left.setVisibility(View.GONE);
                viewHolder.right.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
                return;
            }
            viewHolder.divider.setVisibility(View.VISIBLE);
            // TranslateActivity uses the single-column layout. Otherwise messages are split by
            // type: type 1 goes to the left layout and any other value to the right.
            if (TranslateActivity.ACTIVE) {
                viewHolder.itemSpeech.setText(message.speech);
                // Set even when empty, so a reused row never shows a previous message's
                // translation.
                viewHolder.itemTranslate.setText(message.translate);
                // These tags must stay in step with speechTextAnimation, which rebuilds them to
                // find the icon to animate.
                viewHolder.itemSpeechSpeaker.setTag("speaker_speech_" + message.time);
                viewHolder.itemSpeechSpeaker.setOnClickListener(v -> speech(message, "speech"));
                viewHolder.itemTranslateSpeaker.setTag("speaker_translate_" + message.time);
                viewHolder.itemTranslateSpeaker.setOnClickListener(v -> speech(message, "translate"));
                viewHolder.itemSpeechSpeaker.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
                viewHolder.itemTranslateSpeaker.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
                viewHolder.item.setVisibility(View.VISIBLE);
                // Every branch sets all three containers, because a recycled holder may still be
                // showing a different layout.
                viewHolder.left.setVisibility(View.GONE);
                viewHolder.right.setVisibility(View.GONE);
            } else if (message.type == 1) {
                viewHolder.leftSpeech.setText(message.speech);
                viewHolder.leftTranslate.setText(message.translate);
                viewHolder.leftSpeechSpeaker.setTag("speaker_speech_" + message.time);
                viewHolder.leftSpeechSpeaker.setOnClickListener(v -> speech(message, "speech"));
                viewHolder.leftTranslateSpeaker.setTag("speaker_translate_" + message.time);
                viewHolder.leftTranslateSpeaker.setOnClickListener(v -> speech(message, "translate"));
                viewHolder.leftSpeechSpeaker.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
                viewHolder.leftTranslateSpeaker.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
                viewHolder.item.setVisibility(View.GONE);
                viewHolder.left.setVisibility(View.VISIBLE);
                viewHolder.right.setVisibility(View.GONE);
            } else {
                viewHolder.rightSpeech.setText(message.speech);
                viewHolder.rightTranslate.setText(message.translate);
                viewHolder.rightSpeechSpeaker.setTag("speaker_speech_" + message.time);
                viewHolder.rightSpeechSpeaker.setOnClickListener(v -> speech(message, "speech"));
                viewHolder.rightTranslateSpeaker.setTag("speaker_translate_" + message.time);
                viewHolder.rightTranslateSpeaker.setOnClickListener(v -> speech(message, "translate"));
                viewHolder.rightSpeechSpeaker.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
                viewHolder.rightTranslateSpeaker.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
                viewHolder.item.setVisibility(View.GONE);
                viewHolder.left.setVisibility(View.GONE);
                viewHolder.right.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_messages_item, viewGroup, false);
            // RecyclerView treats a view with transient state as unrecyclable unless
            // onFailedToRecycleView returns true, and that method is not overridden here. As a
            // result, holders are reused less often.
            itemView.setDrawingCacheEnabled(false);
            itemView.setHasTransientState(true);
            return new ViewHolder(itemView);
        }
    }

    /**
     * Holds the views of all three layouts plus the divider. onBindViewHolder shows at most one of
     * item, left or right per row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public View item;
        public TextView itemSpeech;
        public View itemSpeechSpeaker;
        public TextView itemTranslate;
        public View itemTranslateSpeaker;
        public View left;
        public TextView leftSpeech;
        public View leftSpeechSpeaker;
        public TextView leftTranslate;
        public View leftTranslateSpeaker;
        public View right;
        public TextView rightSpeech;
        public View rightSpeechSpeaker;
        public TextView rightTranslate;
        public View rightTranslateSpeaker;

        public ViewHolder(View view) {
            super(view);
            this.item = view.findViewById(R.id.fragment_messages_item);
            this.itemSpeech = view.findViewById(R.id.fragment_messages_item_speech);
            this.itemTranslate = view.findViewById(R.id.fragment_messages_item_translate);
            this.itemSpeechSpeaker = view.findViewById(R.id.fragment_messages_item_speech_speaker);
            this.itemTranslateSpeaker = view.findViewById(R.id.fragment_messages_item_translate_speaker);
            this.left = view.findViewById(R.id.fragment_messages_item_left);
            this.leftSpeech = view.findViewById(R.id.fragment_messages_item_left_speech);
            this.leftTranslate = view.findViewById(R.id.fragment_messages_item_left_translate);
            this.leftSpeechSpeaker = view.findViewById(R.id.fragment_messages_item_left_speech_speaker);
            this.leftTranslateSpeaker = view.findViewById(R.id.fragment_messages_item_left_translate_speaker);
            this.right = view.findViewById(R.id.fragment_messages_item_right);
            this.rightSpeech = view.findViewById(R.id.fragment_messages_item_right_speech);
            this.rightTranslate = view.findViewById(R.id.fragment_messages_item_right_translate);
            this.rightSpeechSpeaker = view.findViewById(R.id.fragment_messages_item_right_speech_speaker);
            this.rightTranslateSpeaker = view.findViewById(R.id.fragment_messages_item_right_translate_speaker);
            this.divider = view.findViewById(R.id.fragment_messages_item_divider);
        }
    }
}
