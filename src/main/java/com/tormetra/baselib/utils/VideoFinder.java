/*
 * Finds a video on the device by file name and returns its path and added time. It first queries
 * the MediaStore video table several ways: exact and LIKE on the display name, with and without
 * the extension, then a %name% match on the display name and one on the stored path. It merges
 * these results, drops repeated paths and keeps the entry added most recently. If nothing matches,
 * it sleeps a second and retries up to nameOrdinal more times, then walks a fixed set of shared
 * storage folders for video files whose names match. Because of the sleeps, queries and file
 * walks, it blocks the calling thread.
 */
package com.tormetra.baselib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.media.EncoderHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public final class VideoFinder {

    /**
     * Only its content resolver is used, for every MediaStore query.
     */
    public Context context; // 上下文，用于获取内容解析器

    public VideoFinder(Context context) {
        this.context = context; // 初始化上下文
    }

    // 视频数据的定义
    public static final class VideoEntry {
        public String path;
        public long dateAdded;

        public VideoEntry(String p, long d) {
            this.path = p;
            this.dateAdded = d;
        }
    }

    // 根据名称查找视频
    public final VideoEntry findVideoByName(int nameOrdinal, String targetFileName) {
        // Results from all searches are appended in a fixed order: exact-name queries, then the
        // %name% display-name query, then the path query. That order decides which duplicate
        // survives and which entry wins a tie on dateAdded.
        ArrayList<VideoEntry> allEntries = new ArrayList<>(); // 存放所有找到的视频
        allEntries.addAll(queryVideosByName(targetFileName)); // 根据目标名称查询视频

        // 如果目标名称包含扩展名，则去掉扩展名进行查询
        if (targetFileName.contains(".")) {
            // Only the last extension is removed, so "clip.final.mp4" is also tried as
            // "clip.final".
            allEntries.addAll(queryVideosByName(targetFileName.substring(0, targetFileName.lastIndexOf('.'))));
        }

        // 视频查询：根据显示名称查询
        ArrayList<VideoEntry> displayEntries = new ArrayList<>(); // 存放按显示名称找到的视频
        ContentResolver resolver = context.getContentResolver(); // 获取内容解析器
        String[] projection = {
                MediaStore.Video.Media._ID,                             // 视频 ID
                MediaStore.Video.Media.DISPLAY_NAME,                   // 视频名称
                MediaStore.Video.Media.DATA,                           // 视频路径
                MediaStore.Video.Media.SIZE,                           // 视频大小
                MediaStore.Video.Media.DURATION,                       // 视频时长
                MediaStore.Video.Media.DATE_ADDED                      // 添加时间
        };
        String selection = MediaStore.Video.Media.DISPLAY_NAME + " LIKE ?"; // 查询条件
        // Display names are matched without the extension, so target "trip.mp4" becomes "%trip%"
        // and also matches "my_trip_2.mkv"; in SQLite LIKE, "_" and "%" in the name act as
        // wildcards too.
        String nameWithoutExt = targetFileName.contains(".") ? targetFileName.substring(0, targetFileName.lastIndexOf('.')) : targetFileName; // 去掉扩展名的名称
        String[] selectionArgs = {EncoderHelper.concatThree("%", nameWithoutExt, "%")}; // 查询参数
        String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC"; // 按添加时间降序排序

        // try-with-resources closes the cursor. A null cursor adds nothing, and any query error is
        // printed and skipped, so the searches that follow still run.
        try (Cursor cursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder
        )) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    displayEntries.add(readVideoFromCursor(cursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        allEntries.addAll(displayEntries); // 添加到总列表中

        // 按路径查找视频
        ArrayList<VideoEntry> pathEntries = new ArrayList<>(); // 存放按路径找到的视频
        ContentResolver pathResolver = context.getContentResolver(); // 获取内容解析器
        String[] pathProjection = {
                MediaStore.Video.Media._ID,                             // 视频 ID
                MediaStore.Video.Media.DISPLAY_NAME,                   // 视频名称
                MediaStore.Video.Media.DATA,                           // 视频路径
                MediaStore.Video.Media.SIZE,                           // 视频大小
                MediaStore.Video.Media.DURATION,                       // 视频时长
                MediaStore.Video.Media.DATE_ADDED                      // 添加时间
        };
        String pathSelection = MediaStore.Video.Media.DATA + " LIKE ?"; // 按路径查询
        // Unlike the display-name query, this one keeps the extension and matches anywhere in the
        // stored path, so "%trip.mp4%" also hits files under a folder whose name contains that
        // text.
        String[] pathSelectionArgs = {EncoderHelper.concatThree("%", targetFileName, "%")}; // 查询参数
        String pathSortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC"; // 按添加时间降序排序

        try (Cursor pathCursor = pathResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                pathProjection,
                pathSelection,
                pathSelectionArgs,
                pathSortOrder
        )) {
            if (pathCursor != null) {
                while (pathCursor.moveToNext()) {
                    pathEntries.add(readVideoFromCursor(pathCursor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        allEntries.addAll(pathEntries); // 添加到总列表中

        // 选择最新的视频
        VideoEntry selectedEntry = null; // 最终选定的视频
        // Entries are deduplicated by path, keeping the first occurrence, and then the largest
        // dateAdded wins, with ties going to the earlier entry. Example: A(p1, 100), B(p2, 250),
        // A(p1, 100) gives [A, B], and B is chosen.
        if (!allEntries.isEmpty()) {
            HashSet<String> processedPaths = new HashSet<>(); // 存放已处理的路径
            ArrayList<VideoEntry> uniqueEntries = new ArrayList<>(); // 存放唯一视频

            for (VideoEntry entry : allEntries) {
                if (!processedPaths.contains(entry.path)) {
                    processedPaths.add(entry.path);
                    uniqueEntries.add(entry); // 添加唯一视频
                }
            }

            selectedEntry = uniqueEntries.get(0); // 默认选择第一个
            for (VideoEntry entry : uniqueEntries) {
                if (entry.dateAdded > selectedEntry.dateAdded) {
                    selectedEntry = entry; // 更新为更新的视频
                }
            }
        }

        // 未找到且仍有重试次数时，等待后重新查找
        if (selectedEntry == null && nameOrdinal > 0) {
            try {
                Thread.sleep(1000); // 延迟 1 秒
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            selectedEntry = findVideoByName(nameOrdinal - 1, targetFileName); // 递归查找
        }

        // 如果未找到视频，则遍历文件系统查找
        if (selectedEntry == null) {
            ArrayList<File> foundFiles = new ArrayList<>(); // 存放找到的文件
            // Fixed search roots under shared storage; any folder that does not exist is skipped
            // by the check below.
            File[] directories = {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), // DCIM 目录
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), // 电影目录
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), // 下载目录
                    new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Video"), // WhatsApp 视频目录
                    new File(Environment.getExternalStorageDirectory(), "Tencent/QQfile_recv"), // QQ 文件目录
                    new File(Environment.getExternalStorageDirectory(), "WeiXin") // 微信目录
            };

            // 遍历每个目录，查找符合条件的视频文件
            for (File directory : directories) {
                if (directory.exists() && directory.isDirectory()) {
                    collectMatchingFiles(directory, targetFileName, foundFiles); // 查找匹配文件
                }
            }

            // 如果找到文件，选择第一个
            if (!foundFiles.isEmpty()) {
                // The first file in walk order is taken, not the newest. lastModified milliseconds
                // are divided by 1000 to give seconds, the unit MediaStore uses for DATE_ADDED;
                // for example 5000 ms becomes 5.
                File selectedFile = foundFiles.get(0);
                selectedFile.getName();
                String path = selectedFile.getAbsolutePath(); // 获取文件路径
                long size = selectedFile.length(); // 获取文件大小
                long dateAdded = selectedFile.lastModified() / 1000; // 获取最后修改时间

                selectedEntry = new VideoEntry(path, dateAdded); // 创建视频信息对象
            }
        }

        return selectedEntry; // 返回选定的视频信息
    }

    // 递归查找目录中的匹配文件
    public static void collectMatchingFiles(File directory, String fileName, ArrayList<File> matchingFiles) {
        // listFiles returns null when the directory cannot be read, and such a folder is skipped
        // silently.
        File[] files = directory.listFiles(); // 列出目录中的所有文件
        if (files == null) {
            return; // 如果没有文件，返回
        }

        for (File file : files) {
            if (file.isDirectory()) {
                // 如果是子目录，递归查找
                String dirName = file.getName().toLowerCase();
                // Names are lowercased, so hidden folders, "Android" in any case and "lost+found"
                // are never descended into.
                if (!dirName.startsWith(".") && !dirName.equals("android") && !dirName.equals("lost+found")) {
                    collectMatchingFiles(file, fileName, matchingFiles);
                }
            } else {
                // 检查文件扩展名
                String lowerFileName = file.getName().toLowerCase();
                // Only these nine extensions count as video; every other file is ignored whatever
                // its name.
                boolean isVideo = lowerFileName.endsWith(".mp4") || lowerFileName.endsWith(".avi") ||
                        lowerFileName.endsWith(".mkv") || lowerFileName.endsWith(".mov") ||
                        lowerFileName.endsWith(".wmv") || lowerFileName.endsWith(".flv") ||
                        lowerFileName.endsWith(".3gp") || lowerFileName.endsWith(".webm") ||
                        lowerFileName.endsWith(".m4v");

                if (isVideo) {
                    // 匹配文件名
                    String lowerTargetName = fileName.toLowerCase();
                    // Matching is case-insensitive. A file matches on an equal name, on the same
                    // base name with a different extension ("clip.mov" for "clip.mp4"), or when
                    // its name contains the target ("myclip.mp4" for "clip"). Because of that
                    // containment rule, a target without an extension also matches "clip.webm",
                    // not just the five extensions listed last.
                    if (lowerFileName.equals(lowerTargetName) ||
                            (lowerFileName.contains(".") && lowerTargetName.contains(".") &&
                                    lowerFileName.substring(0, lowerFileName.lastIndexOf('.')).equals(lowerTargetName.substring(0, lowerTargetName.lastIndexOf('.')))) ||
                            (lowerFileName.contains(lowerTargetName)) ||
                            (!lowerTargetName.contains(".") && (lowerFileName.equals(lowerTargetName + ".mp4") ||
                                    lowerFileName.equals(lowerTargetName + ".avi") ||
                                    lowerFileName.equals(lowerTargetName + ".mkv") ||
                                    lowerFileName.equals(lowerTargetName + ".mov") ||
                                    lowerFileName.equals(lowerTargetName + ".3gp")))) {
                        matchingFiles.add(file); // 添加匹配的文件
                    }
                }
            }
        }
    }

    // 查询视频通过名称
    public final ArrayList<VideoEntry> queryVideosByName(String fileName) {
        // Both queries can return the same row, so the list may hold duplicates; findVideoByName
        // removes them by path.
        ArrayList<VideoEntry> results = new ArrayList<>(); // 用于存储查询结果
        ContentResolver contentResolver = context.getContentResolver(); // 获取内容解析器
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_ADDED
        };

        // Both selections receive fileName unchanged, with no % added. The LIKE form differs from
        // "=" only in that SQLite treats ASCII case as equal and "_" and "%" in the name as
        // wildcards.
        String[] selections = {
                MediaStore.Video.Media.DISPLAY_NAME + " = ?",
                MediaStore.Video.Media.DISPLAY_NAME + " LIKE ?"
        };

        // 尝试两种不同的查询方式
        for (String selection : selections) {
            String[] selectionArgs = {fileName};
            String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";

            try (Cursor cursor = contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
            )) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        results.add(readVideoFromCursor(cursor)); // 添加查询到的视频
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return results; // 返回查询结果
    }

    // 从游标中读取视频信息
    public static VideoEntry readVideoFromCursor(Cursor cursor) {
        // getColumnIndexOrThrow throws if a column is missing from the projection; every query in
        // this class requests the same six columns. Only path and dateAdded go into the returned
        // entry.
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)); // 获取视频 ID
        String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)); // 获取显示名称
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)); // 获取文件路径
        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)); // 获取文件大小
        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)); // 获取时长
        long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)); // 获取添加时间

        return new VideoEntry(path, dateAdded); // 返回视频信息对象
    }
}
