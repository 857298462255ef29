/*
 * Bundles names, a file list, an item list and a progress listener so they travel as one object.
 * The final fields hold the passed references, not copies.
 */
package com.tormetra.baselib.utils;

import java.util.ArrayList;
import java.util.List;

public final class UploadBatch {
    public final String[] names;
    public final List fileList;
    public final ArrayList items;
    public final PlaybackStats.ProgressListener listener;

    public UploadBatch(String[] names, ArrayList fileList, ArrayList items, PlaybackStats.ProgressListener listener) {
        this.names = names;
        this.fileList = fileList;
        this.items = items;
        this.listener = listener;
    }
}
