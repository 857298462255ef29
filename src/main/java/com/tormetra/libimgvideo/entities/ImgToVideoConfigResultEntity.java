/*
 * Response model for the image-to-video configuration, holding point costs, effect lists, labelled
 * idea lists and key/value option lists. Its nested TipVideo, TwoImage, Person and Scenery classes
 * implement Parcelable so they can be put into an Intent or Bundle. Each one writes and reads its
 * fields in one fixed order, and both its Parcel constructor and readFromParcel follow that order.
 * Inside this class the nested Effect, TwoImage and Person shadow the package's top-level classes
 * of the same names, so the list fields here use the nested versions.
 */
package com.tormetra.libimgvideo.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;

import java.util.List;

public class ImgToVideoConfigResultEntity {
    public int usePoints;
    /**
     * Effect here resolves to the inner class below, not the package-level Effect with the same
     * fields.
     */
    public List<Effect> videoEffects;
    public List<IdeaEntity> otherTab;
    public int hdUsePoints;
    public List<IdeaEntity> referenceVideos;
    /**
     * This is the nested Parcelable TwoImage below, not the package-level Serializable class.
     */
    public List<TwoImage> twoImage;
    public List<InspirationListDTO> threePictures;
    /**
     * Likewise the nested Parcelable Person.
     */
    public List<Person> person;
    public List<Scenery> scenery;

    public int selectPosition;
    public List<TipVideo> tipVideos;

    /**
     * Groups inspiration entries under one label.
     */
    public static class IdeaEntity {
        public String labelName;
        public List<InspirationListDTO> inspirationList;

    }

    /**
     * Not static, so an instance can only be created through an enclosing
     * ImgToVideoConfigResultEntity.
     */
    public class Effect {
        public int channel;
        public int id;
        public String coverImg;
        public String name;
        public String videoUrl;
        public String code;
    }

    public static class TipVideo implements Parcelable {
        public String videoUrl;
        public String prompt;
        public String cover;
        public int id;

        /**
         * Reads in the order writeToParcel writes: cover, prompt, videoUrl, then id, which differs
         * from the declaration order; a mismatch would shift every later field.
         */
        public TipVideo(Parcel in) {
            cover = in.readString();
            prompt = in.readString();
            videoUrl = in.readString();
            id = in.readInt();
        }

        /**
         * Android looks up this exact public static field named CREATOR to rebuild TipVideo
         * objects and arrays from a Parcel.
         */
        public static final Creator<TipVideo> CREATOR = new Creator<TipVideo>() {
            @Override
            public TipVideo createFromParcel(Parcel in) {
                return new TipVideo(in);
            }

            @Override
            public TipVideo[] newArray(int size) {
                return new TipVideo[size];
            }
        };

        /**
         * Builds an instance directly, with every field left null or 0.
         */
        public TipVideo() {
        }

        @Override
        public int describeContents() {
            // 0 declares no file descriptors among the written fields.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cover);
            dest.writeString(prompt);
            dest.writeString(videoUrl);
            dest.writeInt(id);
        }

        /**
         * Refills an existing object in the same order as the Parcel constructor.
         */
        public void readFromParcel(Parcel source) {
            cover = source.readString();
            prompt = source.readString();
            videoUrl = source.readString();
            id = source.readInt();
        }
    }


    public static class TwoImage implements Parcelable {
        public String k;
        public String v;

        /**
         * Parcel order is v before k, the reverse of the declaration; writeToParcel and
         * readFromParcel keep the same order.
         */
        public TwoImage(Parcel in) {
            v = in.readString();
            k = in.readString();
        }

        /**
         * Same CREATOR contract as TipVideo.
         */
        public static final Creator<TwoImage> CREATOR = new Creator<TwoImage>() {
            @Override
            public TwoImage createFromParcel(Parcel in) {
                return new TwoImage(in);
            }

            @Override
            public TwoImage[] newArray(int size) {
                return new TwoImage[size];
            }
        };

        public TwoImage() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(v);
            dest.writeString(k);
        }

        public void readFromParcel(Parcel source) {
            v = source.readString();
            k = source.readString();
        }
    }

    public static class Person implements Parcelable {
        public String k;
        public String v;

        /**
         * Same two-string layout as TwoImage: v, then k.
         */
        public Person(Parcel in) {
            v = in.readString();
            k = in.readString();
        }

        public static final Creator<Person> CREATOR = new Creator<Person>() {
            @Override
            public Person createFromParcel(Parcel in) {
                return new Person(in);
            }

            @Override
            public Person[] newArray(int size) {
                return new Person[size];
            }
        };

        public Person() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(v);
            dest.writeString(k);
        }

        public void readFromParcel(Parcel source) {
            v = source.readString();
            k = source.readString();
        }
    }

    public static class Scenery implements Parcelable {
        public String k;
        public String v;


        /**
         * Reads v, then k, matching writeToParcel; each of these pair classes keeps its own copy
         * of this order.
         */
        public Scenery(Parcel in) {
            v = in.readString();
            k = in.readString();
        }

        public static final Creator<Scenery> CREATOR = new Creator<Scenery>() {
            @Override
            public Scenery createFromParcel(Parcel in) {
                return new Scenery(in);
            }

            @Override
            public Scenery[] newArray(int size) {
                return new Scenery[size];
            }
        };

        public Scenery() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(v);
            dest.writeString(k);
        }

        public void readFromParcel(Parcel source) {
            v = source.readString();
            k = source.readString();
        }
    }
}
