/*
 * Reacts to a chosen chat record ID by either starting a new chat (ID -1) or reopening a stored
 * conversation in the matching child fragment of ChatHostFragment. The record is read from the
 * aichatrecord table while the DAO's lock is held, and only a record whose scene key is "free"
 * goes further. The conversation's rows are then collected, either by contextId or, when contextId
 * is null, as every row with a null contextId. The chatType of the first row decides which child
 * fragment to show and which view model receives the contextId. While SessionState reports an
 * answer being generated, switching is refused with a toast.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.database.Cursor;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.AppLifecycleManager;
import app.chatrecord.ChatRecordDao;
import timeformat.TimeFormatter;
import session.SessionState;

import com.tormetra.baselib.entities.ChatDialogueEntity;

import java.util.ArrayList;
import java.util.List;

public final class ChatSwitchObserver implements Observer {
    public final ChatHostFragment owner;

    public ChatSwitchObserver(ChatHostFragment chatHostFragment) {
        this.owner = chatHostFragment;
    }

    /**
     * obj is cast to Integer and unboxed directly, so it must not be null.
     */
    @Override
    public final void onChanged(Object obj) {
        Integer recordId = (Integer) obj;
        ChatHostFragment chatHostFragment = owner;
        int id = recordId;
        // -1 starts a new chat
        if (id == -1) {
            chatHostFragment.createNewChat("");
        } else {
            // Both queries synchronize on the DAO instance, so they do not interleave with other
            // code that locks the same object.
            ChatRecordDao chatRecordDao = chatHostFragment.chatDao;
            ChatDialogueEntity entityById;
            synchronized (chatRecordDao) {
                entityById = null;
                try {
                    // The ID is bound as a string argument. If no row matches, entityById stays
                    // null, and any exception is printed and also leaves it null.
                    Cursor rawQuery = chatRecordDao.database.rawQuery("select * from aichatrecord where id=? ", new String[]{"" + id});
                    if (rawQuery != null && rawQuery.moveToFirst()) {
                        // This constructor reads 13 columns and leaves out model, thinkContent,
                        // chatType and picDetail.
                        entityById = new ChatDialogueEntity(rawQuery.getInt(rawQuery.getColumnIndex("id")), rawQuery.getInt(rawQuery.getColumnIndex("chatcategory")), rawQuery.getLong(rawQuery.getColumnIndex("chatid")), rawQuery.getString(rawQuery.getColumnIndex("chattag")), rawQuery.getString(rawQuery.getColumnIndex("chatscenekey")), rawQuery.getString(rawQuery.getColumnIndex("chaticon")), rawQuery.getString(rawQuery.getColumnIndex("prekey")), rawQuery.getString(rawQuery.getColumnIndex("question")), rawQuery.getString(rawQuery.getColumnIndex("answer")), rawQuery.getLong(rawQuery.getColumnIndex("timestamp")), rawQuery.getString(rawQuery.getColumnIndex("contextId")), rawQuery.getInt(rawQuery.getColumnIndex("isThink")), rawQuery.getInt(rawQuery.getColumnIndex("reportId")));
                    }
                    rawQuery.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With no record, or a scene key other than "free", the method ends with no action.
            if (entityById != null && entityById.getChatScenekey().equals("free")) {
                if (SessionState.getInstance().generating) {
                    TimeFormatter.showToast(AppLifecycleManager.getCurrentActivity(), "答案生成中，请完成后再切换对话");
                    return;
                }
                String str = entityById.contextId;
                Log.d("wdc", "contextId=" + str);
                List<ChatDialogueEntity> arrayList = new ArrayList<>();
                // A null contextId collects every row whose contextId is null, ordered by id, so
                // all of those rows count as one conversation.
                if (str == null) {
                    ChatRecordDao chatRecordDao2 = chatHostFragment.chatDao;
                    synchronized (chatRecordDao2) {
                        arrayList = new ArrayList<>();
                        try {
                            Cursor rawQuery = chatRecordDao2.database.rawQuery("select * from aichatrecord where contextId is null order by id ", new String[0]);
                            while (rawQuery.moveToNext()) {
                                // The full-row constructor is used here because chatType, which it
                                // reads, drives the routing below.
                                arrayList.add(new ChatDialogueEntity(rawQuery.getInt(rawQuery.getColumnIndex("id")), rawQuery.getInt(rawQuery.getColumnIndex("chatcategory")), rawQuery.getLong(rawQuery.getColumnIndex("chatid")), rawQuery.getString(rawQuery.getColumnIndex("chattag")), rawQuery.getString(rawQuery.getColumnIndex("chatscenekey")), rawQuery.getString(rawQuery.getColumnIndex("chaticon")), rawQuery.getString(rawQuery.getColumnIndex("prekey")), rawQuery.getString(rawQuery.getColumnIndex("question")), rawQuery.getString(rawQuery.getColumnIndex("answer")), rawQuery.getLong(rawQuery.getColumnIndex("timestamp")), rawQuery.getInt(rawQuery.getColumnIndex("model")), rawQuery.getString(rawQuery.getColumnIndex("thinkContent")), rawQuery.getString(rawQuery.getColumnIndex("contextId")), rawQuery.getInt(rawQuery.getColumnIndex("chatType")), rawQuery.getString(rawQuery.getColumnIndex("picDetail")), rawQuery.getInt(rawQuery.getColumnIndex("isThink")), rawQuery.getInt(rawQuery.getColumnIndex("reportId"))));
                            }
                            rawQuery.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    arrayList = chatHostFragment.chatDao.getByContextId(str);
                }
                StringBuilder sb = new StringBuilder("setChatMessage=");
                sb.append(arrayList.size());
                Log.d("wdc", sb.toString());
                // Routing uses only the first row's chatType. Type 0 goes to AiChatFragment
                // through messageViewModel, types 1 or 2 go to ChatFragment2 through
                // textModelViewModel, and types 3 or 4 go to AiChatFragment2 through
                // imageModelViewModel. The fragment is swapped only when it differs from the
                // current child, and any other type does nothing. Example: with AiChatFragment2
                // current and chatType 2, ChatFragment2 is shown and then the contextId is set on
                // textModelViewModel.clickResult.
                if (arrayList.size() > 0) {
                    // If the current child is none of the three handled fragments, nothing further
                    // happens.
                    Fragment currentFragment = chatHostFragment.getCurrentFragment();
                    if (currentFragment instanceof AiChatFragment) {
                        if (arrayList.get(0).chatType == 0) {
                            // AiChatFragment is already showing, so only the contextId is posted
                            // and no fragment is swapped.
                            chatHostFragment.messageViewModel.contextResult.setValue(str);
                            return;
                        }
                        if (arrayList.get(0).chatType == 1 || arrayList.get(0).chatType == 2) {
                            // The fragment is shown in the container whose ID comes from
                            // binding.getCode, and its view model is updated afterwards.
                            chatHostFragment.showFragment(chatHostFragment.getChildFragmentManager(), ChatFragment2.class, ((FrameLayout) chatHostFragment.binding.getCode).getId());
                            chatHostFragment.textModelViewModel.clickResult.setValue(str);
                            return;
                        } else {
                            if (arrayList.get(0).chatType == 3 || arrayList.get(0).chatType == 4) {
                                chatHostFragment.showFragment(chatHostFragment.getChildFragmentManager(), AiChatFragment2.class, ((FrameLayout) chatHostFragment.binding.getCode).getId());
                                chatHostFragment.imageModelViewModel.clickResult.setValue(str);
                                return;
                            }
                            return;
                        }
                    }
                    if (currentFragment instanceof ChatFragment2) {
                        if (arrayList.get(0).chatType == 0) {
                            chatHostFragment.showFragment(chatHostFragment.getChildFragmentManager(), AiChatFragment.class, ((FrameLayout) chatHostFragment.binding.getCode).getId());
                            chatHostFragment.messageViewModel.contextResult.setValue(str);
                            return;
                        }
                        if (arrayList.get(0).chatType == 1 || arrayList.get(0).chatType == 2) {
                            chatHostFragment.textModelViewModel.clickResult.setValue(str);
                            return;
                        } else {
                            if (arrayList.get(0).chatType == 3 || arrayList.get(0).chatType == 4) {
                                chatHostFragment.showFragment(chatHostFragment.getChildFragmentManager(), AiChatFragment2.class, ((FrameLayout) chatHostFragment.binding.getCode).getId());
                                chatHostFragment.imageModelViewModel.clickResult.setValue(str);
                                return;
                            }
                            return;
                        }
                    }
                    if (currentFragment instanceof AiChatFragment2) {
                        if (arrayList.get(0).chatType == 0) {
                            chatHostFragment.showFragment(chatHostFragment.getChildFragmentManager(), AiChatFragment.class, ((FrameLayout) chatHostFragment.binding.getCode).getId());
                            chatHostFragment.messageViewModel.contextResult.setValue(str);
                        } else if (arrayList.get(0).chatType == 1 || arrayList.get(0).chatType == 2) {
                            chatHostFragment.showFragment(chatHostFragment.getChildFragmentManager(), ChatFragment2.class, ((FrameLayout) chatHostFragment.binding.getCode).getId());
                            chatHostFragment.textModelViewModel.clickResult.setValue(str);
                        } else {
                            if (arrayList.get(0).chatType == 3 || arrayList.get(0).chatType == 4) {
                                chatHostFragment.imageModelViewModel.clickResult.setValue(str);
                            }
                        }
                    }
                }
            }
        }
    }
}
