/*
 * Handles a file picked for chat. It keeps read access to the returned URI, copies the content
 * into a local file through the fragment, and shows that single file in the attachment list.
 * imageTwo is disabled and tinted when the file is unformatted or empty, and enabled otherwise. A
 * WordTypeFilterTask is then posted and the points badge is updated with 1.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.ChatFileEntity;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class FilePickResultCallback implements ActivityResultCallback {
    public final ChatFragment2 fragment;

    public FilePickResultCallback(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object call) {
        Intent intent = ((ActivityResult) call).getData();
        // A null intent or a null URI leaves the screen unchanged.
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                ChatFragment2 chatFragment2 = this.fragment;
                try {
                    // Flag 1 asks to keep read permission on the URI; URIs that do not offer
                    // persistable access throw SecurityException, which is logged, and the copy is
                    // still attempted.
                    chatFragment2.fragmentActivity.getContentResolver().takePersistableUriPermission(uri, 1);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                String localFilePath;
                try {
                    File f = chatFragment2.copyUriToFile(uri);
                    f.getAbsolutePath();
                    localFilePath = f.getAbsolutePath();
                } catch (IOException e2) {
                    e2.printStackTrace();
                    localFilePath = "";
                }
                if (TextUtils.isEmpty(localFilePath)) {
                    Toast.makeText(this.fragment.fragmentActivity, "无法获取文件路径", Toast.LENGTH_SHORT).show();
                    return;
                }
                FileUtils.getFileLength(localFilePath);
                ChatFragment2 chatFragment22 = this.fragment;
                ((RecyclerView) chatFragment22.binding.viewFive).setVisibility(View.VISIBLE);
                ((RecyclerView) chatFragment22.binding.viewSix).setVisibility(View.VISIBLE);
                ((RecyclerView) chatFragment22.binding.viewFour).setVisibility(View.GONE);
                chatFragment22.binding.layoutThree.setVisibility(View.GONE);
                chatFragment22.binding.layoutFour.setVisibility(View.GONE);
                ChatFileEntity file = new ChatFileEntity();
                file.filePath = localFilePath;
                // setData receives a one-item list, so the attachment list holds only the latest
                // file; scrolling to count minus one brings it into view.
                ArrayList<ChatFileEntity> files = new ArrayList<>();
                files.add(file);
                chatFragment22.fileAdapter.setData(files);
                ((RecyclerView) chatFragment22.binding.viewFive).scrollToPosition(chatFragment22.fileAdapter.getItemCount() - 1);
                // imageTwo is disabled when file.isNoFormat() holds or the copied file has length
                // 0; only a file that passes both checks clears the tint and enables it.
                if (file.isNoFormat()) {
                    ImageView actionIcon = chatFragment22.binding.imageTwo;
                    android.support.v4.media.StringJsonHelper.setTintFromColor(chatFragment22.fragmentActivity, 2131099849, actionIcon);
                    chatFragment22.binding.imageTwo.setEnabled(false);
                } else if (FileUtils.getFileLength(localFilePath) == 0L) {
                    ImageView actionIcon = chatFragment22.binding.imageTwo;
                    android.support.v4.media.StringJsonHelper.setTintFromColor(chatFragment22.fragmentActivity, 2131099849, actionIcon);
                    chatFragment22.binding.imageTwo.setEnabled(false);
                } else {
                    chatFragment22.binding.imageTwo.setImageTintList(null);
                    chatFragment22.binding.imageTwo.setEnabled(true);
                }
                ((RecyclerView) chatFragment22.binding.viewSix).post(new WordTypeFilterTask(chatFragment22, 1));
                chatFragment22.updatePointsBadge(1);
            }
        }
    }
}
