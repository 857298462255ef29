package androidx.appcompat.widget;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Static helper the app shares for reading a media row.
 */
public final class ContentQueryHelper {

    /**
     * All rows of uri with the given columns (e.g. MediaStore.Images.Media.DATA), unfiltered and
     * unsorted; null when the provider answers none. The caller closes the cursor.
     */
    public static Cursor queryAll(ContentResolver resolver, Uri uri, String[] projection) {
        return resolver.query(uri, projection, null, null, null);
    }
}
