/*
 * Loads and saves four per-user lists, AI chats, meeting records and two translation message
 * lists, as Gson JSON in LocalStorage under keys suffixed with the current userKey. Each getter
 * returns an empty list when CURRENT_USERINFO is null, its userKey is empty, nothing is stored, or
 * parsing fails. Getters read through DataAdapter, which moves a value left under the old
 * unsuffixed key to the user's key. Setters write the suffixed key directly and need
 * CURRENT_USERINFO to be non-null.
 */
package com.lantevan.aiot.hyper.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.bean.AiChat;
import com.lantevan.aiot.hyper.bean.AiMessage;
import com.lantevan.aiot.hyper.bean.MeetingRecord;
import com.lantevan.aiot.hyper.bean.Message;

import java.util.ArrayList;
import java.util.List;

public class DataService {

    // 将旧的全局键数据迁移到按用户区分的键
    private static String DataAdapter(String key) {
        // Migration happens only when the per-user value is empty and the old one is not: with the
        // old key holding "[x]" and the user key empty, the old key is blanked, the user key gets
        // "[x]", and "[x]" is returned, so the first user to read a key takes over the old global
        // data.
        String perUserKey = key + "_" + MainActivity.CURRENT_USERINFO.userKey;
        String oldValue = LocalStorage.get(key);
        String value = LocalStorage.get(perUserKey);
        if (value.isEmpty() && !oldValue.isEmpty()) {
            LocalStorage.set(key, "");
            LocalStorage.set(perUserKey, oldValue);
            value = oldValue;
        }
        return value;
    }

    /**
     * AI 会话
     *
     * @return 列表
     */
    public static List<AiChat> GetAIChats() {
        List<AiChat> list = new ArrayList<>();
        if (MainActivity.CURRENT_USERINFO == null || MainActivity.CURRENT_USERINFO.userKey.isEmpty()) {
            return list;
        }
        String val = DataService.DataAdapter("LOCAL_STORAGE_KEY_AI_CHAT");
        if (val.isEmpty()) return list;
        try {
            list = new Gson().fromJson(val, new TypeToken<List<AiChat>>() {
            }.getType());
            // A stored JSON null gives a null list; the exception this raises is caught and an
            // empty list is returned.
            if (list.isEmpty()) return list;
            // Any non-user message that is not done is marked done on load, so a message saved
            // unfinished is stored as finished from now on.
            for (AiChat item : list) {
                if (item.messages.isEmpty()) continue;
                for (AiMessage message : item.messages) {
                    if (message.type != Constants.AI_CHAT_MESSAGE_TYPE_USER && !message.done) {
                        message.done = true;
                    }
                }
            }
            // The list is written back even when no message changed.
            DataService.SetAIChats(list);
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 会议记录
     *
     * @return 列表
     */
    public static List<MeetingRecord> GetMeetingRecords() {
        List<MeetingRecord> list = new ArrayList<>();
        if (MainActivity.CURRENT_USERINFO == null || MainActivity.CURRENT_USERINFO.userKey.isEmpty()) {
            return list;
        }
        String val = DataService.DataAdapter("LOCAL_STORAGE_MEETING_RECORDS");
        if (val.isEmpty()) return list;
        try {
            // A parse failure of any kind yields an empty list and leaves the stored value
            // untouched.
            list = new Gson().fromJson(val, new TypeToken<List<MeetingRecord>>() {
            }.getType());
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 翻译记录 双端
     *
     * @return 列表
     */
    public static List<Message> GetTranslateDualEndMessages() {
        List<Message> list = new ArrayList<>();
        if (MainActivity.CURRENT_USERINFO == null || MainActivity.CURRENT_USERINFO.userKey.isEmpty()) {
            return list;
        }
        // Dual-end messages use their own key, separate from the one GetTranslateMessages reads.
        String val = DataService.DataAdapter("LOCAL_STORAGE_TRANSLATE_MESSAGES2");
        if (val.isEmpty()) return list;
        try {
            list = new Gson().fromJson(val, new TypeToken<List<Message>>() {
            }.getType());
        } catch (Exception e) {
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     * 翻译记录
     *
     * @return 列表
     */
    public static List<Message> GetTranslateMessages() {
        List<Message> list = new ArrayList<>();
        if (MainActivity.CURRENT_USERINFO == null || MainActivity.CURRENT_USERINFO.userKey.isEmpty()) {
            return list;
        }
        String val = DataService.DataAdapter("LOCAL_STORAGE_TRANSLATE_MESSAGES");
        if (val.isEmpty()) return list;
        try {
            list = new Gson().fromJson(val, new TypeToken<List<Message>>() {
            }.getType());
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static void SetAIChats(List<AiChat> list) {
        // A null list is ignored instead of clearing storage, while an empty list is saved as
        // "[]"; the write skips DataAdapter, so old global data is not migrated here.
        if (list == null) return;
        LocalStorage.set("LOCAL_STORAGE_KEY_AI_CHAT" + "_" + MainActivity.CURRENT_USERINFO.userKey, new Gson().toJson(list));
    }

    public static void SetMeetingRecords(List<MeetingRecord> list) {
        if (list == null) return;
        LocalStorage.set("LOCAL_STORAGE_MEETING_RECORDS" + "_" + MainActivity.CURRENT_USERINFO.userKey, new Gson().toJson(list));
    }

    public static void SetTranslateDualEndMessages(List<Message> messages) {
        if (messages == null) return;
        LocalStorage.set("LOCAL_STORAGE_TRANSLATE_MESSAGES2" + "_" + MainActivity.CURRENT_USERINFO.userKey, new Gson().toJson(messages));
    }

    public static void SetTranslateMessages(List<Message> messages) {
        if (messages == null) return;
        LocalStorage.set("LOCAL_STORAGE_TRANSLATE_MESSAGES" + "_" + MainActivity.CURRENT_USERINFO.userKey, new Gson().toJson(messages));
    }

}
