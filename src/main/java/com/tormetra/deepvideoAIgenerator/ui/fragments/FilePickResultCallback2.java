/*
 * Handles the result of a file-pick activity for AiChatFragment2. It takes a persistable read
 * grant on the returned Uri, copies the content to a local file through the fragment, and shows
 * that file as the only attachment in the fragment's file list. The preview button imageTwo is
 * tinted and disabled for an unsupported format or an empty file, and enabled otherwise. It then
 * posts a WordsFilterTask on listFour and updates the points badge with 1. A result without an
 * Intent or a Uri changes nothing.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.EncoderHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.entities.ChatFileEntity;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class FilePickResultCallback2 implements ActivityResultCallback {
    public final AiChatFragment2 fragment;

    @Override
    public void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        Intent intent = result.getData();
        // A cancelled pick returns no Intent, so the method leaves the UI as it is.
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // 获取持久化权限 Take persistent permission
        try {
            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so only read access is persisted. A
            // provider that offers no persistable grant throws SecurityException; it is logged and
            // the copy still goes ahead.
            fragment.fragmentActivity.getContentResolver().takePersistableUriPermission(uri, 1);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // The path stays empty if the copy throws, which sends control to the error toast below.
        String path = "";
        try {
            // copyUriToFile can fail with an IOException it does not declare
            if (false) {
                throw (IOException) null;
            }
            File file = fragment.copyUriToFile(uri);
            file.getAbsolutePath();
            path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(path)) {
            // The toast tells the user that the file path could not be obtained.
            Toast.makeText(fragment.fragmentActivity, "无法获取文件路径", Toast.LENGTH_SHORT).show();
        } else {
            long fileLength = FileUtils.getFileLength(path);
            fragment.binding.listThree.setVisibility(View.VISIBLE);
            //显示文件
            fragment.binding.listFour.setVisibility(View.VISIBLE);
            fragment.binding.listTwo.setVisibility(View.GONE);
            fragment.binding.layoutThree.setVisibility(View.GONE);
            ChatFileEntity chatFileEntity = new ChatFileEntity();
            chatFileEntity.filePath = path;
            // A new single-item list replaces whatever the adapter held, so only the most recently
            // picked file is shown.
            ArrayList<ChatFileEntity> chatFileEntities = new ArrayList<>();
            chatFileEntities.add(chatFileEntity);

            fragment.fileAdapter.setData(chatFileEntities);
            // With one item this is getItemCount() 1 minus 1, which scrolls to position 0.
            fragment.binding.listThree.scrollToPosition(fragment.fileAdapter.getItemCount() - 1);
            // 不支持的格式或空文件时禁用预览
            if (chatFileEntity.isNoFormat()) {
                EncoderHelper.setTintFromColor(fragment.fragmentActivity, 2131099849, fragment.binding.imageTwo);
                fragment.binding.imageTwo.setEnabled(false);
            } else if (FileUtils.getFileLength(path) == 0) {
                EncoderHelper.setTintFromColor(fragment.fragmentActivity, 2131099849, fragment.binding.imageTwo);
                fragment.binding.imageTwo.setEnabled(false);
            } else {
                // Clearing the tint list undoes the tint that the disabled branches apply.
                fragment.binding.imageTwo.setImageTintList(null);
                fragment.binding.imageTwo.setEnabled(true);
            }

            fragment.binding.listFour.post(new WordsFilterTask(fragment, 1));
            fragment.updatePointsBadge(1);
        }
    }

    public FilePickResultCallback2(AiChatFragment2 fragment) {
        this.fragment = fragment;
    }
}
