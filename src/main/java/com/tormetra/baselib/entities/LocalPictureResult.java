/*
 * Holds the details of one local picture (id, a selection flag, file name, paths, size, date,
 * content Uri and file path) and carries them between Android components as a Parcelable. The
 * Parcel constructor, readFromParcel and writeToParcel must all use one field order: int, byte,
 * string, string, long, string, Uri, string. setNormalImgFilePathFromUri fills imgFilePath from
 * the content resolver's "_data" column, or from the Uri's own path when that lookup gives
 * nothing.
 */
package com.tormetra.baselib.entities;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;


public class LocalPictureResult implements Parcelable {
    public int pId;
    public boolean itemEnter;
    public String fileName;
    public String smWordPath;
    public long size;
    public String date;
    public Uri imgUri;
    public String imgFilePath;

    /**
     * Splits on dots and returns the second piece, so "photo.jpg" gives "jpg". A name with no dot,
     * or one like "photo." (the trailing empty piece is dropped, leaving one piece), is returned
     * whole. fileName must be non-null.
     */
    public String getFileFormat() {
        if (!fileName.contains(".") || fileName.split("\\.").length < 2) {
            return fileName;
        }
        return fileName.split("\\.")[1];
    }

    /**
     * Returns the text before the first dot: "photo.jpg" gives "photo", and ".hidden" gives an
     * empty string.
     */
    public String getFileNameWithoutFormat() {
        return fileName.split("\\.")[0];
    }

    public LocalPictureResult() {}

    public LocalPictureResult(Parcel in) {
        pId = in.readInt();
        // The boolean travels as a single byte, 1 or 0, to match writeToParcel.
        itemEnter = in.readByte() != 0;
        fileName = in.readString();
        smWordPath = in.readString();
        size = in.readLong();
        date = in.readString();
        imgUri = in.readParcelable(Uri.class.getClassLoader());
        imgFilePath = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays when unparceling, and each instance is
     * built through the Parcel constructor.
     */
    public static final Creator<LocalPictureResult> CREATOR = new Creator<LocalPictureResult>() {
        @Override
        public LocalPictureResult createFromParcel(Parcel in) {
            return new LocalPictureResult(in);
        }

        @Override
        public LocalPictureResult[] newArray(int size) {
            return new LocalPictureResult[size];
        }
    };

    /**
     * Refills an existing instance with the same read order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        pId = source.readInt();
        itemEnter = source.readByte() != 0;
        fileName = source.readString();
        smWordPath = source.readString();
        size = source.readLong();
        date = source.readString();
        imgUri = source.readParcelable(Uri.class.getClassLoader());
        imgFilePath = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 设置常规图片路径
     */
    public void setNormalImgFilePathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        String path;
        try {
            // Projects only the "_data" column, which holds the file path for media rows.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                path = cursor.getString(columnIndex);
            } else {
                // no row for the uri: fall back to its own path
                path = uri.getPath();
            }
        } catch (Exception e) {
            // Any failure in the query also falls back to the Uri's own path, so imgFilePath is
            // still assigned.
            e.printStackTrace();
            path = uri.getPath();
        } finally {
            // Closes the cursor on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        imgFilePath = path;
    }

    /**
     * The write order here must match both readers field for field, or the values shift into the
     * wrong fields on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pId);
        dest.writeByte((byte) (itemEnter ? 1 : 0));
        dest.writeString(fileName);
        dest.writeString(smWordPath);
        dest.writeLong(size);
        dest.writeString(date);
        dest.writeParcelable(imgUri, flags);
        dest.writeString(imgFilePath);
    }
}
