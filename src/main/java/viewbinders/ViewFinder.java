package viewbinders;

import listener.OnPhotoSelectedListener;

/**
 * ViewFinder with the listeners the photo screens hand on to each other: TakePhotoActivity stores
 * photoListener for ShowPhotoActivity, and ChatPicCropActivity keeps cropListener for its result.
 */
public final class ViewFinder extends views.ViewFinder {

    public static OnPhotoSelectedListener photoListener;

    public static OnPhotoSelectedListener cropListener;
}
