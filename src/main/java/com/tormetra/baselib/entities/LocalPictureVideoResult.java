package com.tormetra.baselib.entities;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A picked picture or video, handed between the picker, the crop pages and their callers as a Parcelable. */
public class LocalPictureVideoResult implements Parcelable {
    public String pId;
    public String fileName;
    public String size;
    public String duration;
    public String filePath;
    public Uri uri;
    public String date;
    public String restoreFilePath;
    public boolean isImitationData;
    public boolean isNotAddBlackStroke;
    public boolean isImitation;
    public String imitationVideoUrl;

    public LocalPictureVideoResult() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public LocalPictureVideoResult(Parcel in) {
        pId = in.readString();
        fileName = in.readString();
        size = in.readString();
        duration = in.readString();
        filePath = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        date = in.readString();
        restoreFilePath = in.readString();
        isImitationData = in.readByte() != 0;
        isNotAddBlackStroke = in.readByte() != 0;
        isImitation = in.readByte() != 0;
        imitationVideoUrl = in.readString();
    }

    public static final Creator<LocalPictureVideoResult> CREATOR = new Creator<LocalPictureVideoResult>() {
        @Override
        public LocalPictureVideoResult createFromParcel(Parcel in) {
            return new LocalPictureVideoResult(in);
        }

        @Override
        public LocalPictureVideoResult[] newArray(int size) {
            return new LocalPictureVideoResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pId);
        dest.writeString(fileName);
        dest.writeString(size);
        dest.writeString(duration);
        dest.writeString(filePath);
        dest.writeParcelable(uri, flags);
        dest.writeString(date);
        dest.writeString(restoreFilePath);
        dest.writeByte((byte) (isImitationData ? 1 : 0));
        dest.writeByte((byte) (isNotAddBlackStroke ? 1 : 0));
        dest.writeByte((byte) (isImitation ? 1 : 0));
        dest.writeString(imitationVideoUrl);
    }

    /** The video's length in whole seconds; duration holds milliseconds as text (0 when unknown). */
    public int getVideoSecDuration() {
        if (duration == null || duration.isEmpty()) {
            return 0;
        }
        try {
            return (int) (Long.parseLong(duration) / 1000L);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The file to upload: the restored (cropped) copy when one was set, else the picked file, which
     * is where the crop pages that hand back through the picker (PictureSelectListener) put theirs.
     */
    public String getRestoreFilePath() {
        return restoreFilePath != null && !restoreFilePath.isEmpty() ? restoreFilePath : filePath;
    }

    public void setRestoreFilePath(String restoreFilePath) {
        this.restoreFilePath = restoreFilePath;
    }

    public void setIsImitationData(boolean isImitationData) {
        this.isImitationData = isImitationData;
    }
}
