package com.tormetra.libselector.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture or video the media picker hands back in the "extra_result_media" list: its media
 * store id, content path, file path on disk, mime type and, for videos, duration in milliseconds.
 */
public class LocalMedia implements Parcelable {
    public long id;
    public String path;
    public String realPath;
    public String mimeType;
    public long duration;

    public LocalMedia() {
    }

    protected LocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        realPath = in.readString();
        mimeType = in.readString();
        duration = in.readLong();
    }

    public String getRealPath() {
        return realPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(mimeType);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
