package com.tormetra.libimgvideo.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormetra.libimgvideo.entities.MakeVideoBtnBean;

/**
 * Holds UI state only and makes no requests. Every value starts unset (null) until something posts
 * to it. Fields that are not final can be swapped, which would leave existing observers on the old
 * instance.
 */
public final class ImgVideoStateViewModel extends ViewModel {
    public MutableLiveData<String> previewText = new MutableLiveData<>();
    public MutableLiveData<String> shareText = new MutableLiveData<>();
    public MutableLiveData<String> saveText = new MutableLiveData<>();
    public MutableLiveData<String> deleteText = new MutableLiveData<>();
    public MutableLiveData<MakeVideoBtnBean> makeVideoBtn = new MutableLiveData<>();
    public MutableLiveData<String> inputText = new MutableLiveData<>();
    public MutableLiveData<String> titleText = new MutableLiveData<>();
    public MutableLiveData<String> subtitleText = new MutableLiveData<>();
    public MutableLiveData<String> descText = new MutableLiveData<>();
    public MutableLiveData<String> tipText = new MutableLiveData<>();
    public MutableLiveData<String> errorText = new MutableLiveData<>();
    public MutableLiveData<String> hintText = new MutableLiveData<>();
    public MutableLiveData<String> messageText = new MutableLiveData<>();
    public MutableLiveData<String> labelText = new MutableLiveData<>();
    public MutableLiveData<String> footerText = new MutableLiveData<>();
    public MutableLiveData<String> actionText = new MutableLiveData<>();
    public MutableLiveData<String> buttonText = new MutableLiveData<>();
    public MutableLiveData<String> placeholderText = new MutableLiveData<>();
    public MutableLiveData<String> linkText = new MutableLiveData<>();
    public MutableLiveData<String> iconText = new MutableLiveData<>();
    public MutableLiveData<Boolean> visibleFlag = new MutableLiveData<>();
    public MutableLiveData<Boolean> enabledFlag = new MutableLiveData<>();
    public MutableLiveData<Boolean> selectedFlag = new MutableLiveData<>();
    public MutableLiveData<Boolean> checkedFlag = new MutableLiveData<>();
    /**
     * These last four fields are final, so observers always follow the same instance.
     */
    public final MutableLiveData<String> badgeText = new MutableLiveData<>();
    public final MutableLiveData<String> countText = new MutableLiveData<>();
    public final MutableLiveData<String> timeText = new MutableLiveData<>();
    public final MutableLiveData<String> nameText = new MutableLiveData<>();

    /**
     * Posted by the host page (AiImgVideoBFragment) to the tab pages: a click on the shared make
     * button, by tab (single, double, three-image; text uses hintText), the pager height, and the
     * make button's state that the pages report back.
     */
    public final MutableLiveData<String> coverText = new MutableLiveData<>();
    public final MutableLiveData<String> statusText = new MutableLiveData<>();
    public final MutableLiveData<String> urlText = new MutableLiveData<>();
    public final MutableLiveData<MakeVideoBtnBean> buttonState = new MutableLiveData<>();
    /**
     * Parameters of a history task to fill into tab 0 to 3, and the image-to-video config answer
     * that ImgToVideoConfigObserver hands the tab pages: the same LiveData that the single, double,
     * three-image and text page observe (titleText, subtitleText, descText, tipText).
     */
    public final MutableLiveData<String> page0Data = new MutableLiveData<>();
    public final MutableLiveData<String> page1Data = new MutableLiveData<>();
    public final MutableLiveData<String> page2Data = new MutableLiveData<>();
    public final MutableLiveData<String> page3Data = new MutableLiveData<>();
    public final MutableLiveData<String> pointsData = titleText;
    public final MutableLiveData<String> guruData = subtitleText;
    public final MutableLiveData<String> usageData = descText;
    public final MutableLiveData<String> configData = tipText;
    /**
     * An inspiration ("make the same") detail as JSON for the single, double or three-image tab.
     */
    public final MutableLiveData<String> oneImgModel = new MutableLiveData<>();
    public final MutableLiveData<String> twoImgModel = new MutableLiveData<>();
    public final MutableLiveData<String> threeImgModel = new MutableLiveData<>();

    public ImgVideoStateViewModel() {
        // 构造时创建但未被引用的实例
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

}
