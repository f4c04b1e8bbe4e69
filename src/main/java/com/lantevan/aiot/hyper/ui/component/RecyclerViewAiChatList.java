/*
 * Shows AI chats in a vertical RecyclerView, highlights the active chat, opens a chat on tap and
 * offers deletion from a popup on long press. The wrapper's constructor stores its context in a
 * static field; binding and the popup read it through getContext, so a wrapper must exist before
 * any row binds. Opening and deleting go to AiActivity.INSTANCE's aiFragment when it is set, and
 * to MainActivity.INSTANCE's otherwise. Each bound row records raw touch coordinates in
 * one-element arrays, which its long-press handler reads to place the popup.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.AiActivity;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.bean.AiChat;
import com.lantevan.aiot.hyper.service.Helper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public class RecyclerViewAiChatList {
    public static class RecyclerViewAiChatListAdapter extends RecyclerView.Adapter<ViewHolder> {
        private AiChat aiChat;
        private final List<AiChat> chatList = new ArrayList<>();

        @Override
        public int getItemCount() {
            return chatList.size();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void reset(List<AiChat> chatList, AiChat activeChat) {
            this.chatList.clear();
            this.chatList.addAll(chatList);
            this.aiChat = activeChat;
            notifyDataSetChanged();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            final AiChat chat = this.chatList.get(position);
            final String chatTitle = Helper.GetChatTitle(chat, getContext());

            // The active chat is matched by id. When activeChat is null, no row is highlighted.
            // Only one of the two title views is visible at a time.
            if (this.aiChat != null && chat.id.equals(this.aiChat.id)) { // 激活
                viewHolder.titleActive.setText(chatTitle);
                viewHolder.title.setVisibility(View.GONE);
                viewHolder.titleActive.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.title.setText(chatTitle);
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.titleActive.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind because holders are recycled, so each closure
            // must capture the chat now shown in that row.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View v) {
                    if (AiActivity.INSTANCE != null) {
                        AiActivity.INSTANCE.aiFragment.switchChat(chat, true);
                    }
                    else {
                        MainActivity.INSTANCE.aiFragment.switchChat(chat, true);
                    }
                }
            });

            // One-element arrays let the touch listener write coordinates that the long-click
            // listener on the same row later reads; captured locals must be effectively final.
            float[] downX = {0f};
            float[] downY = {0f};
            viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return recordTouchPosition(downX, downY, v, event);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return showChatMenu(downX, downY, chat, v);
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_ai_chat_list_item, viewGroup, false));
        }

        /**
         * Returns false so the touch is not consumed and the view still detects clicks and long
         * clicks.
         */
        static boolean recordTouchPosition(float[] downX, float[] downY, View v, MotionEvent event) {
            downX[0] = event.getRawX();
            downY[0] = event.getRawY();
            return false;
        }

        /**
         * Places the popup 160 dp left of the touch point. For example, a touch at raw x 900 on a
         * density-3 screen gives 900 − 480 = 420. Returning true consumes the long press so no
         * click follows it.
         */
        static boolean showChatMenu(float[] downX, float[] downY, AiChat aiChat, View view) {
            // X 坐标偏移，移动到左边
            int offset = Helper.DPToPX(160);
            int rawX = (int) downX[0] - offset;

            // 加载菜单布局
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = layoutInflater.inflate(R.layout.dialog_ai_chat_list_menu, null);

            // 创建 PopupWindow
            PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);

            // 显示菜单
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, rawX, (int) downY[0]);

            // 处理菜单项点击
            menuView.findViewById(R.id.dialog_ai_chat_list_menu_delete).setOnClickListener(v -> deleteChatAndDismiss(aiChat, popupWindow, v));

            return true;
        }

        /**
         * Deletes through whichever activity singleton is available, then closes the popup.
         */
        private static void deleteChatAndDismiss(AiChat chat, PopupWindow popupWindow, View view) {
            if (AiActivity.INSTANCE != null) {
                AiActivity.INSTANCE.aiFragment.deleteChat(chat);
            }
            else {
                MainActivity.INSTANCE.aiFragment.deleteChat(chat);
            }
            popupWindow.dismiss();
        }
    }

    /**
     * Holds the plain and active title views that onBindViewHolder switches between.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView titleActive;

        public ViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.fragment_ai_chat_list_item_title);
            this.titleActive = view.findViewById(R.id.fragment_ai_chat_list_item_title_active);
        }
    }

    /**
     * Static, so the adapter's static helpers can reach it; each new wrapper replaces it.
     */
    private static Context context;
    private final RecyclerViewAiChatListAdapter recyclerViewAiChatListAdapter;

    public RecyclerViewAiChatList(Context $context, RecyclerView recyclerView) {
        context = $context;
        recyclerViewAiChatListAdapter = new RecyclerViewAiChatListAdapter();

        recyclerView.setAdapter(recyclerViewAiChatListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager($context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void reset(List<AiChat> chatList, AiChat activeChat) {
        recyclerViewAiChatListAdapter.reset(chatList, activeChat);
    }

    public static Context getContext() {
        return context;
    }
}
