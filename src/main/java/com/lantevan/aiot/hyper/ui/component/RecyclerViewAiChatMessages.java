/*
 * Shows an AI chat as a vertical list of rows, each either a user bubble or an AI bubble with a
 * collapsible thinking section split out of the message text. The owner calls reset() to load a
 * conversation, addData() to append a message and updateData() while a reply streams in; each call
 * forwards to the adapter, which keeps its own copy of the messages. Long-pressing a bubble opens
 * a popup at the touch point with a copy action. The popup reads the static context, which the
 * newest instance sets.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.bean.AiMessage;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.service.Helper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public class RecyclerViewAiChatMessages {
    public static class RecyclerViewAiChatMessagesAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Own list: the fragment adds the same messages to its chat, so this list is not the chat's
         * list.
         */
        private final List<AiMessage> messageList = new ArrayList<>();

        @Override
        public int getItemCount() {
            return messageList.size();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void reset(List<AiMessage> messageList) {
            this.messageList.clear();
            this.messageList.addAll(messageList);
            // Rebinds every row, so it suits loading a whole conversation rather than changing a
            // single message.
            notifyDataSetChanged();
        }

        public void addData(AiMessage message) {
            messageList.add(message);
            // Only the new last position is announced, so the other rows keep their bound views.
            notifyItemInserted(messageList.size() - 1);
        }

        public void updateData() {
            // Streamed text only changes the last message.
            if (!messageList.isEmpty()) {
                notifyItemChanged(messageList.size() - 1);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            final AiMessage message = messageList.get(position);
            viewHolder.time.setText(Helper.FormatDateTime(message.create));
            // Any type other than the user constant is drawn as an AI message.
            boolean isUser = message.type == Constants.AI_CHAT_MESSAGE_TYPE_USER;
            viewHolder.userMessageContainer.setVisibility(isUser ? View.VISIBLE : View.GONE);
            viewHolder.aiMessageContainer.setVisibility(isUser ? View.GONE : View.VISIBLE);

            // Reasoning models stream their thinking first, inside <think>…</think>.
            String content = message.content;
            String think = "";
            // Only the first <think> tag counts, and only AI messages are split; user messages are
            // shown as typed, tags and all.
            int start = content.indexOf("<think>");
            if (!isUser && start >= 0) {
                int end = content.indexOf("</think>", start);
                // 7 and 8 are the lengths of <think> and </think>. Example:
                // "<think>plan</think>Hi" gives start 0 and end 11, so think is "plan" and content
                // is "Hi"; a reply still streaming as "<think>pla" gives think "pla" and empty
                // content.
                think = (end < 0 ? content.substring(start + 7) : content.substring(start + 7, end)).trim();
                content = (content.substring(0, start) + (end < 0 ? "" : content.substring(end + 8))).trim();
            }
            if (isUser) {
                viewHolder.userMessage.setText(content);
            }
            else {
                viewHolder.aiMessage.setText(content);
                // Hidden while only thinking text has arrived, so no empty bubble shows.
                viewHolder.aiMessage.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
            }
            viewHolder.aiThinkContainer.setVisibility(!isUser && start >= 0 ? View.VISIBLE : View.GONE);
            // Set even when there is no thinking section, so a recycled row does not keep text
            // from another message.
            viewHolder.aiThink.setText(think);
            viewHolder.aiThinkHeaderTime.setText(Helper.FormatDateTime(message.create));
            // Shows while the reply is still streaming.
            viewHolder.aiThinkProgress.setVisibility(message.done ? View.GONE : View.VISIBLE);

            viewHolder.aiThinkHeader.setOnClickListener(new DispatchClickListener(viewHolder, 0));

            // One-element arrays act as mutable cells that this bubble's touch and long-click
            // listeners can share; recordTouchPosition fills them and showMessageMenu reads them.
            float[] downX = {0f};
            float[] downY = {0f};
            // Listeners go on the text bubble, not the whole row, so the time label and the
            // thinking header do not open the menu.
            View bubble = isUser ? viewHolder.userMessage : viewHolder.aiMessage;
            bubble.setOnTouchListener(new ChatTouchListener(downX, 1, downY));
            bubble.setOnLongClickListener(new ChatLongClickListener(downX, downY, message, 1));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_ai_chat_messages_item, viewGroup, false));
        }

        /**
         * The visibility of aiThink is the toggle's only state; the header icon follows it,
         * rotated 0 when expanded and -90 when collapsed.
         */
        static void handleThinkHeaderClick(ViewHolder viewHolder, View view) {
            // Collapses or expands the thinking text.
            boolean show = viewHolder.aiThink.getVisibility() != View.VISIBLE;
            viewHolder.aiThink.setVisibility(show ? View.VISIBLE : View.GONE);
            viewHolder.aiThinkHeaderIcon.setRotation(show ? 0f : -90f);
        }

        /**
         * Raw coordinates are screen-based rather than relative to the bubble; showMessageMenu
         * passes them straight to showAtLocation.
         */
        static boolean recordTouchPosition(float[] downX, float[] downY, View v, MotionEvent event) {
            downX[0] = event.getRawX();
            downY[0] = event.getRawY();
            // Returns false so the touch still reaches the long-click handling.
            return false;
        }

        /**
         * Returns true so the long press is consumed. The copy action copies message.content as
         * stored, so any <think> section is copied along with the reply.
         */
        static boolean showMessageMenu(float[] downX, float[] downY, AiMessage message, View view) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = layoutInflater.inflate(R.layout.dialog_ai_chat_messages_menu, null);

            PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (int) downX[0], (int) downY[0]);

            menuView.findViewById(R.id.dialog_ai_chat_messages_menu_copy).setOnClickListener(v -> {
                Helper.CopyTextToClipboard(getContext(), message.content);
                Helper.ToastText(getContext(), getContext().getString(R.string.ai_copied));
                popupWindow.dismiss();
            });
            return true;
        }
    }

    /**
     * Looks up every child view once per inflated row, so binds only have to set values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public View userMessageContainer;
        public TextView userMessage;
        public View aiMessageContainer;
        public TextView aiMessage;
        public View aiThinkContainer;
        public View aiThinkHeader;
        public ImageView aiThinkHeaderIcon;
        public TextView aiThinkHeaderTime;
        public TextView aiThink;
        public ProgressBar aiThinkProgress;

        public ViewHolder(View view) {
            super(view);
            this.time = view.findViewById(R.id.fragment_ai_chat_messages_item_time);
            this.userMessageContainer = view.findViewById(R.id.fragment_ai_chat_messages_item_user_message_container);
            this.userMessage = view.findViewById(R.id.fragment_ai_chat_messages_item_user_message);
            this.aiMessageContainer = view.findViewById(R.id.fragment_ai_chat_messages_item_ai_message_container);
            this.aiMessage = view.findViewById(R.id.fragment_ai_chat_messages_item_ai_message);
            this.aiThinkContainer = view.findViewById(R.id.fragment_ai_chat_messages_item_ai_think_container);
            this.aiThinkHeader = view.findViewById(R.id.fragment_ai_chat_messages_item_ai_think_header);
            this.aiThinkHeaderIcon = view.findViewById(R.id.fragment_ai_chat_messages_item_ai_think_header_icon);
            this.aiThinkHeaderTime = view.findViewById(R.id.fragment_ai_chat_messages_item_ai_think_header_time);
            this.aiThink = view.findViewById(R.id.fragment_ai_chat_messages_item_ai_think);
            this.aiThinkProgress = view.findViewById(R.id.fragment_ai_chat_messages_item_ai_think_progress);
        }
    }

    /**
     * Static and overwritten by each new instance, as in RecyclerViewAiChatList; the menu reads it.
     */
    private static Context context;
    private final RecyclerViewAiChatMessagesAdapter recyclerViewAiChatMessagesAdapter;

    /**
     * Replaces the static context for every adapter, including menus opened from rows of earlier
     * instances.
     */
    public RecyclerViewAiChatMessages(Context $context, RecyclerView recyclerView) {
        context = $context;
        recyclerViewAiChatMessagesAdapter = new RecyclerViewAiChatMessagesAdapter();

        recyclerView.setAdapter(recyclerViewAiChatMessagesAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager($context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void reset(List<AiMessage> messageList) {
        recyclerViewAiChatMessagesAdapter.reset(messageList);
    }

    public void addData(AiMessage message) {
        recyclerViewAiChatMessagesAdapter.addData(message);
    }

    public void updateData() {
        recyclerViewAiChatMessagesAdapter.updateData();
    }

    public static Context getContext() {
        return context;
    }
}
