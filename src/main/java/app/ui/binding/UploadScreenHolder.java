/*
 * Holds the views of a video upload screen as a ViewBinding built by a single 52-argument
 * constructor that stores each argument in the field of the same name. The fields are grouped by
 * widget kind. The constructor, however, takes them in an interleaved order that mixes video
 * upload slots, picture upload slots, inputs and scroll views, so callers must follow the
 * parameter list, not the field list. getRoot returns root.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.baselib.widgets.AiMusclePictureUploadWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorFuncTestAudioUpload;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorFuncTestVideoUploadView;

/**
 * 视频上传界面 UI 持有者
 */
public final class UploadScreenHolder implements ViewBinding {
    /**
     * First constructor argument; getRoot returns it.
     */
    public final ConstraintLayout root;


    /**
     * The three scroll views are arguments 34, 36 and 40, each placed among the EditText inputs
     * rather than next to one another.
     */
    public final NestedScrollView scrollOne;
    public final NestedScrollView scrollTwo;
    public final NestedScrollView scrollThree;
    /**
     * container, titleText and subtitleText are the last three arguments, 50 to 52.
     */
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subtitleText;

    // 音频上传
    public final QuateTorFuncTestAudioUpload audioUploadView;

    // 视频片段 1-11
    public final QuateTorFuncTestVideoUploadView videoUploadOne;
    /**
     * videoPlayer is an QuateTorVideoView, not an upload slot. The 1-11 count in this group covers
     * only the videoUpload fields, and videoPlayerTwo to videoPlayerFour below are the same player
     * type.
     */
    public final QuateTorVideoView videoPlayer;
    /**
     * Counting root as argument 1, videoUploadTwo is argument 5, right after videoPlayer, and
     * videoUploadThree to videoUploadSix are 9 to 12.
     */
    public final QuateTorFuncTestVideoUploadView videoUploadTwo;
    public final QuateTorFuncTestVideoUploadView videoUploadThree;
    public final QuateTorFuncTestVideoUploadView videoUploadFour;
    public final QuateTorFuncTestVideoUploadView videoUploadFive;
    public final QuateTorFuncTestVideoUploadView videoUploadSix;
    /**
     * videoUploadSeven and videoUploadEight are arguments 15 and 16, videoUploadNine is 18, and
     * videoUploadTen and videoUploadEleven are 23 and 24.
     */
    public final QuateTorFuncTestVideoUploadView videoUploadSeven;
    public final QuateTorFuncTestVideoUploadView videoUploadEight;
    public final QuateTorFuncTestVideoUploadView videoUploadNine;
    public final QuateTorFuncTestVideoUploadView videoUploadTen;
    public final QuateTorFuncTestVideoUploadView videoUploadEleven;
    /**
     * videoPlayerTwo to videoPlayerFour are arguments 27 to 29, after all upload slots and before
     * the first EditText.
     */
    public final QuateTorVideoView videoPlayerTwo;
    public final QuateTorVideoView videoPlayerThree;
    public final QuateTorVideoView videoPlayerFour;

    // 图片上传 1-12
    public final AiMusclePictureUploadWidget pictureUploadOne;
    /**
     * The picture slots come in separate runs: One to Three at arguments 6 to 8, Four and Five at
     * 13 and 14, Six at 17, Seven to Ten at 19 to 22, and Eleven and Twelve at 25 and 26.
     */
    public final AiMusclePictureUploadWidget pictureUploadTwo;
    public final AiMusclePictureUploadWidget pictureUploadThree;
    public final AiMusclePictureUploadWidget pictureUploadFour;
    public final AiMusclePictureUploadWidget pictureUploadFive;
    public final AiMusclePictureUploadWidget pictureUploadSix;
    public final AiMusclePictureUploadWidget pictureUploadSeven;
    public final AiMusclePictureUploadWidget pictureUploadEight;
    public final AiMusclePictureUploadWidget pictureUploadNine;
    public final AiMusclePictureUploadWidget pictureUploadTen;
    public final AiMusclePictureUploadWidget pictureUploadEleven;
    public final AiMusclePictureUploadWidget pictureUploadTwelve;

    // 输入框 1-8
    public final EditText inputOne;
    /**
     * inputOne to inputFour are arguments 30 to 33, inputFive is 35 and inputSix to inputEight are
     * 37 to 39, with scroll views in between.
     */
    public final EditText inputTwo;
    public final EditText inputThree;
    public final EditText inputFour;
    public final EditText inputFive;
    public final EditText inputSix;
    public final EditText inputSeven;
    public final EditText inputEight;

    // 图片视图 1-9
    public final ImageView imageOne;
    /**
     * The nine ImageViews are arguments 41 to 49 in order, after scrollThree and before container.
     */
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final ImageView imageSix;
    public final ImageView imageSeven;
    public final ImageView imageEight;
    public final ImageView imageNine;

    /**
     * Video upload and picture upload widgets are adjacent parameters of different types, so
     * swapping a video slot with a picture slot fails to compile. Swapping two slots of the same
     * kind, such as videoUploadThree and videoUploadFour, compiles and silently puts each view in
     * the other's field. The same holds for the four QuateTorVideoView players and the eight
     * EditTexts.
     */
    public UploadScreenHolder(
            ConstraintLayout root,
            QuateTorFuncTestAudioUpload audioUploadView,
            QuateTorFuncTestVideoUploadView videoUploadOne,
            QuateTorVideoView videoPlayer,
            QuateTorFuncTestVideoUploadView videoUploadTwo,
            AiMusclePictureUploadWidget pictureUploadOne,
            AiMusclePictureUploadWidget pictureUploadTwo,
            AiMusclePictureUploadWidget pictureUploadThree,
            QuateTorFuncTestVideoUploadView videoUploadThree,
            QuateTorFuncTestVideoUploadView videoUploadFour,
            QuateTorFuncTestVideoUploadView videoUploadFive,
            QuateTorFuncTestVideoUploadView videoUploadSix,
            AiMusclePictureUploadWidget pictureUploadFour,
            AiMusclePictureUploadWidget pictureUploadFive,
            QuateTorFuncTestVideoUploadView videoUploadSeven,
            QuateTorFuncTestVideoUploadView videoUploadEight,
            AiMusclePictureUploadWidget pictureUploadSix,
            QuateTorFuncTestVideoUploadView videoUploadNine,
            AiMusclePictureUploadWidget pictureUploadSeven,
            AiMusclePictureUploadWidget pictureUploadEight,
            AiMusclePictureUploadWidget pictureUploadNine,
            AiMusclePictureUploadWidget pictureUploadTen,
            QuateTorFuncTestVideoUploadView videoUploadTen,
            QuateTorFuncTestVideoUploadView videoUploadEleven,
            AiMusclePictureUploadWidget pictureUploadEleven,
            AiMusclePictureUploadWidget pictureUploadTwelve,
            QuateTorVideoView videoPlayerTwo,
            QuateTorVideoView videoPlayerThree,
            QuateTorVideoView videoPlayerFour,
            EditText inputOne,
            EditText inputTwo,
            EditText inputThree,
            EditText inputFour,
            NestedScrollView scrollOne,
            EditText inputFive,
            NestedScrollView scrollTwo,
            EditText inputSix,
            EditText inputSeven,
            EditText inputEight,
            NestedScrollView scrollThree,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            ImageView imageFour,
            ImageView imageFive,
            ImageView imageSix,
            ImageView imageSeven,
            ImageView imageEight,
            ImageView imageNine,
            LinearLayout container,
            TextView titleText,
            TextView subtitleText) {
        // Assignments follow parameter order, not field order. Each of the 52 arguments is stored
        // exactly once, so each field is the view passed in its own slot, and a null argument
        // leaves that field null.
        this.root = root;
        this.audioUploadView = audioUploadView;
        this.videoUploadOne = videoUploadOne;
        // videoPlayer is argument 4, between the first and second video upload slots.
        this.videoPlayer = videoPlayer;
        this.videoUploadTwo = videoUploadTwo;
        this.pictureUploadOne = pictureUploadOne;
        this.pictureUploadTwo = pictureUploadTwo;
        this.pictureUploadThree = pictureUploadThree;
        this.videoUploadThree = videoUploadThree;
        this.videoUploadFour = videoUploadFour;
        this.videoUploadFive = videoUploadFive;
        this.videoUploadSix = videoUploadSix;
        this.pictureUploadFour = pictureUploadFour;
        this.pictureUploadFive = pictureUploadFive;
        this.videoUploadSeven = videoUploadSeven;
        this.videoUploadEight = videoUploadEight;
        this.pictureUploadSix = pictureUploadSix;
        this.videoUploadNine = videoUploadNine;
        this.pictureUploadSeven = pictureUploadSeven;
        this.pictureUploadEight = pictureUploadEight;
        this.pictureUploadNine = pictureUploadNine;
        this.pictureUploadTen = pictureUploadTen;
        this.videoUploadTen = videoUploadTen;
        this.videoUploadEleven = videoUploadEleven;
        this.pictureUploadEleven = pictureUploadEleven;
        this.pictureUploadTwelve = pictureUploadTwelve;
        this.videoPlayerTwo = videoPlayerTwo;
        this.videoPlayerThree = videoPlayerThree;
        this.videoPlayerFour = videoPlayerFour;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.inputFour = inputFour;
        // Assigned in parameter order, so the scroll views appear here among the inputs.
        this.scrollOne = scrollOne;
        this.inputFive = inputFive;
        this.scrollTwo = scrollTwo;
        this.inputSix = inputSix;
        this.inputSeven = inputSeven;
        this.inputEight = inputEight;
        this.scrollThree = scrollThree;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.imageEight = imageEight;
        this.imageNine = imageNine;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Returns root; ConstraintLayout is a narrower return type than the View that ViewBinding
     * declares.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
