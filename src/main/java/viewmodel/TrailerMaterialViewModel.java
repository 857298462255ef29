/*
 * Keeps the selected trailer materials in the inherited items list and lets the material screens
 * add or drop videos by file path, then save the selection. A video is checked on disk and against
 * the size limit before an entry is built, with its duration read from the file. refresh copies
 * items into the stored last trailer set and posts another copy to selectResult. The
 * SelectionStore methods forward to the same add, remove and refresh steps, so either interface
 * changes the one list.
 */
package viewmodel;

import android.media.MediaMetadataRetriever;

import androidx.lifecycle.MutableLiveData;

import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.mgr.UserManage;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import selection.SelectionStore;
import trailerlist.TrailerListListener;
import upload.UploadVideoList;

/**
 * The trailer make screen's material list, registered with EventDispatcher under
 * BaseFragment.class so the material screens share it (they reach it as TrailerListListener,
 * SelectionStore or UploadVideoList). selectedItems is that same list. Videos picked from the
 * works lists must be at most 5MB.
 */
public class TrailerMaterialViewModel extends TrailerListListener implements SelectionStore, UploadVideoList {

    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes; because the check is strictly greater-than, a file of
     * exactly 5,242,880 bytes passes and one of 5,242,881 is refused.
     */
    public static final long MAX_VIDEO_BYTES = 5L * 1024 * 1024;

    /**
     * The same list object as items, not a copy, so a change through either name shows in both.
     */
    public final List<MelteFenSelectEntity> selectedItems = items;

    /** A copy of the selection after every refresh, for screens that show the selected count. */
    public final MutableLiveData<List<MelteFenSelectEntity>> selectResult = new MutableLiveData<>();

    /**
     * Returns true only when the video is refused: a null path, a path that is not an existing
     * regular file, or a file above MAX_VIDEO_BYTES. A path already in the list returns false
     * without adding a second entry, so false does not prove that something was added.
     */
    @Override
    public boolean addVideo(String id, String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || file.length() > MAX_VIDEO_BYTES) {
            return true;
        }
        for (MelteFenSelectEntity item : items) {
            if (path.equals(item.videoFilePath)) {
                return false;
            }
        }
        MelteFenSelectEntity entity = new MelteFenSelectEntity();
        entity.id = id;
        entity.trailerType = MelteFenSelectEntity.TYPE_VIDEO;
        entity.videoFilePath = path;
        // The duration is read synchronously here, so a slow file delays the add; an unreadable
        // file still gets an entry, with duration 0.
        entity.videoDuration = readDurationMs(path);
        items.add(entity);
        return false;
    }

    @Override
    public void removeVideo(String path) {
        // Walks with the iterator so that its remove can drop every matching entry during the
        // loop; a null path matches nothing, and non-video entries with the same path stay.
        Iterator<MelteFenSelectEntity> iterator = items.iterator();
        while (iterator.hasNext()) {
            MelteFenSelectEntity item = iterator.next();
            if (item.getIsVideoType() && path != null && path.equals(item.videoFilePath)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void refresh() {
        // Reads, changes and saves the stored trailer set, so its other stored fields survive. The
        // two fresh copies keep later edits to items out of the saved list and the posted list.
        // postValue also allows a call from a background thread.
        LastTrailerSetEntity trailerSet = UserManage.getLastTrailerSet();
        trailerSet.setTrailerSelectList(new ArrayList<>(items));
        UserManage.saveLastTrailerSet(trailerSet);
        selectResult.postValue(new ArrayList<>(items));
    }

    @Override
    public boolean addIfAllowed(String id, String filePath) {
        // Passes on addVideo's result unchanged: true means the file was refused.
        return addVideo(id, filePath);
    }

    @Override
    public void removeSelection(String filePath) {
        removeVideo(filePath);
    }

    @Override
    public void saveSelections() {
        refresh();
    }

    /**
     * Returns METADATA_KEY_DURATION, in milliseconds, as an int. A missing value, a source that
     * setDataSource rejects, or a non-numeric string all give 0, since NumberFormatException is a
     * RuntimeException.
     */
    private static int readDurationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // release runs on every path, and any exception it throws is swallowed so that it
                // cannot replace the duration being returned.
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }
}
