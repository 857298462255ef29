/*
 * Applies a game-play customization response to AiCustomGamePlayMakeActivity's screen, but only
 * once the response parses as normal. It first shows the activity's inspiration demo as either a
 * still image or a looping video. It then parses the response result into activity.customizeDetail
 * and uses that one object to lay out the upload widget's three resource slots and their dividers,
 * plus two voice-or-word sections that each show one of three widgets. The detail is stored on the
 * activity and handed by reference to the widgets that are shown, so they all read the same state.
 * The points view shows the detail's points cost, and its visibility follows the user's VIP
 * status.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import json.JsonParser;

import app.ai.model.PicLayout;

import com.tormetra.baselib.entities.AiGamePlayCustomizeDetail;
import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayAudioUploadWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayEditWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayTTSWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayUploadResourceWidget;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Keeps no state of its own; every result is written into the host activity, its binding views, or
 * the widgets inside them.
 */
public final class CustomGamePlayDetailObserver implements Observer {

    /**
     * The activity whose binding views and customizeDetail field onChanged reads and writes; the
     * observer holds a strong reference to it for its whole lifetime.
     */
    public final AiCustomGamePlayMakeActivity hostActivity;

    public CustomGamePlayDetailObserver(AiCustomGamePlayMakeActivity activity) {
        this.hostActivity = activity;
    }

    /**
     * Expects obj to be the raw response String, so any other type fails the cast with
     * ClassCastException. When parseResponse does not report isNormal, the method returns without
     * touching any view, so the previous preview, slots and points view stay as they were.
     */
    @Override
    public final void onChanged(Object obj) {
        final AiCustomGamePlayMakeActivity activity = hostActivity;
        String result = (String) obj;
        ResponseDataEntity responseData = ResponseParser.parseResponse(result, true);
        if (responseData.isNormal) {
            // The demo preview comes from activity.inspirationDemo, not from this response, but it
            // is only refreshed after a normal response; with no demo the preview views are left
            // alone and parsing still goes on.
            InspirationDemoBean demoBean = activity.inspirationDemo;
            if (demoBean != null) {
                activity.binding.textOne.setText(demoBean.gameplayName);
                // Image mode is chosen unless the URL ends with the exact, case-sensitive suffix
                // .mp4; for example, a URL ending in clip.mp4 plays as video, while one ending in
                // clip.MP4 or cover.jpg is loaded as an image.
                boolean picMode = activity.inspirationDemo != null && activity.inspirationDemo.compressGameplayVideoUrl.endsWith(".mp4") ? false : true;
                if (picMode) {
                    ((VideoView) activity.binding.videoView).setVisibility(View.INVISIBLE);
                    // The video view is made INVISIBLE rather than GONE, so it keeps its layout
                    // space while the still image shows in imageOne.
                    activity.binding.imageOne.setVisibility(View.VISIBLE);
                    activity.binding.imageTwo.setVisibility(View.GONE);
                    ImageLoader.loadImage(activity, activity.binding.imageOne, activity.inspirationDemo.compressGameplayVideoUrl, true);
                } else {
                    ((VideoView) activity.binding.videoView).setVisibility(View.VISIBLE);
                    // Video mode swaps the visibility of the two image views, then plays the URL
                    // center-cropped and on a loop.
                    activity.binding.imageOne.setVisibility(View.GONE);
                    activity.binding.imageTwo.setVisibility(View.VISIBLE);
                    ((VideoView) activity.binding.videoView).setUrl(activity.inspirationDemo.compressGameplayVideoUrl);
                    ((VideoView) activity.binding.videoView).setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                    ((VideoView) activity.binding.videoView).setLooping(true);
                    ((VideoView) activity.binding.videoView).start();
                }
            }

            JsonParser jsonParser = new JsonParser();
            // Replaces any earlier detail on the activity on each normal response; if this yields
            // null, all slot, voice-or-word and points-count setup below is skipped, but the VIP
            // check still runs.
            activity.customizeDetail = jsonParser.parseObject(AiGamePlayCustomizeDetail.class, responseData.result);
            if (activity.customizeDetail != null) {
                // When the detail asks to hide the upload door, the whole resource widget is gone
                // and none of its slot labels, previews or dividers are updated.
                if (activity.customizeDetail.isHideUploadDoor()) {
                    ((AiGamePlayUploadResourceWidget) activity.binding.resourceWidget).setVisibility(View.GONE);
                } else {
                    ((AiGamePlayUploadResourceWidget) activity.binding.resourceWidget).setVisibility(View.VISIBLE);

                    AiGamePlayUploadResourceWidget gamePlayUploadResourceWidget = (AiGamePlayUploadResourceWidget) activity.binding.resourceWidget;
                    AiGamePlayCustomizeDetail customizeDetail = activity.customizeDetail;
                    // The widget gets the same detail object as the activity, not a copy, so a
                    // change made through either reference is seen by both.
                    gamePlayUploadResourceWidget.customizeDetail = customizeDetail;
                    // Slot kind 0 hides that card; nonzero kinds never set a card back to VISIBLE
                    // here, so a card stays as the layout or an earlier response left it.
                    if (customizeDetail.imgOrVideo1 == 0) {
                        gamePlayUploadResourceWidget.binding.cardOne.setVisibility(View.GONE);
                    }
                    if (customizeDetail.imgOrVideo2 == 0) {
                        gamePlayUploadResourceWidget.binding.cardTwo.setVisibility(View.GONE);
                    }
                    if (customizeDetail.imgOrVideo3 == 0) {
                        gamePlayUploadResourceWidget.binding.cardThree.setVisibility(View.GONE);
                    }
                    // Kinds 1 and 2 each put their own title and hint text pair on the slot's
                    // labels, and any other kind leaves the labels untouched. A preview is loaded
                    // only when the slot already has a URL, into imageFour with the ThirdLeft
                    // layout id, and refreshVisibility runs after each loaded preview.
                    if (customizeDetail.imgOrVideo1 == 1) {
                        gamePlayUploadResourceWidget.binding.textOne.setText("\u4e0a\u4f20\u56fe\u7247");
                        gamePlayUploadResourceWidget.binding.textFour.setText("\u56fe\u7247\u6d89\u53ca\u654f\u611f\u5185\u5bb9\n\u8bf7\u66f4\u6362\u540e\u91cd\u8bd5");
                        if (!TextUtils.isEmpty(customizeDetail.imgOrVideoUrl1)) {
                            gamePlayUploadResourceWidget.loadPreview(customizeDetail.imgOrVideo1, gamePlayUploadResourceWidget.binding.imageFour, customizeDetail.imgOrVideoUrl1,
                                    customizeDetail.videoDuration1, PicLayout.ThirdLeft.id);
                            gamePlayUploadResourceWidget.refreshVisibility();
                        }
                    }
                    // Same as kind 1 apart from the second text pair; the kind value itself is
                    // passed through to loadPreview, so the call differs only in that argument.
                    if (customizeDetail.imgOrVideo1 == 2) {
                        gamePlayUploadResourceWidget.binding.textOne.setText("\u4e0a\u4f20\u89c6\u9891");
                        gamePlayUploadResourceWidget.binding.textFour.setText("\u89c6\u9891\u6d89\u53ca\u654f\u611f\u5185\u5bb9\n\u8bf7\u66f4\u6362\u540e\u91cd\u8bd5");
                        if (!TextUtils.isEmpty(customizeDetail.imgOrVideoUrl1)) {
                            gamePlayUploadResourceWidget.loadPreview(customizeDetail.imgOrVideo1, gamePlayUploadResourceWidget.binding.imageFour, customizeDetail.imgOrVideoUrl1,
                                    customizeDetail.videoDuration1, PicLayout.ThirdLeft.id);
                            gamePlayUploadResourceWidget.refreshVisibility();
                        }
                    }
                    // Slot two follows the slot-one pattern, using textTwo, textFive, imageFive
                    // and the ThirdMiddle layout id.
                    if (customizeDetail.imgOrVideo2 == 1) {
                        gamePlayUploadResourceWidget.binding.textTwo.setText("\u4e0a\u4f20\u56fe\u7247");
                        gamePlayUploadResourceWidget.binding.textFive.setText("\u56fe\u7247\u6d89\u53ca\u654f\u611f\u5185\u5bb9\n\u8bf7\u66f4\u6362\u540e\u91cd\u8bd5");
                        if (!TextUtils.isEmpty(customizeDetail.imgOrVideoUrl2)) {
                            gamePlayUploadResourceWidget.loadPreview(customizeDetail.imgOrVideo2, gamePlayUploadResourceWidget.binding.imageFive, customizeDetail.imgOrVideoUrl2,
                                    customizeDetail.videoDuration2, PicLayout.ThirdMiddle.id);
                            gamePlayUploadResourceWidget.refreshVisibility();
                        }
                    }
                    if (customizeDetail.imgOrVideo2 == 2) {
                        gamePlayUploadResourceWidget.binding.textTwo.setText("\u4e0a\u4f20\u89c6\u9891");
                        gamePlayUploadResourceWidget.binding.textFive.setText("\u89c6\u9891\u6d89\u53ca\u654f\u611f\u5185\u5bb9\n\u8bf7\u66f4\u6362\u540e\u91cd\u8bd5");
                        if (!TextUtils.isEmpty(customizeDetail.imgOrVideoUrl2)) {
                            gamePlayUploadResourceWidget.loadPreview(customizeDetail.imgOrVideo2, gamePlayUploadResourceWidget.binding.imageFive, customizeDetail.imgOrVideoUrl2,
                                    customizeDetail.videoDuration2, PicLayout.ThirdMiddle.id);
                            gamePlayUploadResourceWidget.refreshVisibility();
                        }
                    }
                    // Slot three uses textThree, textSix, imageSix and the ThirdRight layout id.
                    if (customizeDetail.imgOrVideo3 == 1) {
                        gamePlayUploadResourceWidget.binding.textThree.setText("\u4e0a\u4f20\u56fe\u7247");
                        gamePlayUploadResourceWidget.binding.textSix.setText("\u56fe\u7247\u6d89\u53ca\u654f\u611f\u5185\u5bb9\n\u8bf7\u66f4\u6362\u540e\u91cd\u8bd5");
                        if (!TextUtils.isEmpty(customizeDetail.imgOrVideoUrl3)) {
                            gamePlayUploadResourceWidget.loadPreview(customizeDetail.imgOrVideo3, gamePlayUploadResourceWidget.binding.imageSix, customizeDetail.imgOrVideoUrl3,
                                    customizeDetail.videoDuration3, PicLayout.ThirdRight.id);
                            gamePlayUploadResourceWidget.refreshVisibility();
                        }
                    }
                    if (customizeDetail.imgOrVideo3 == 2) {
                        gamePlayUploadResourceWidget.binding.textThree.setText("\u4e0a\u4f20\u89c6\u9891");
                        gamePlayUploadResourceWidget.binding.textSix.setText("\u89c6\u9891\u6d89\u53ca\u654f\u611f\u5185\u5bb9\n\u8bf7\u66f4\u6362\u540e\u91cd\u8bd5");
                        if (!TextUtils.isEmpty(customizeDetail.imgOrVideoUrl3)) {
                            gamePlayUploadResourceWidget.loadPreview(customizeDetail.imgOrVideo3, gamePlayUploadResourceWidget.binding.imageSix, customizeDetail.imgOrVideoUrl3,
                                    customizeDetail.videoDuration3, PicLayout.ThirdRight.id);
                            gamePlayUploadResourceWidget.refreshVisibility();
                        }
                    }

                    // Dividers are shown only between slots that are both visible
                    if (customizeDetail.isOneUploadDoor()) {
                        // With a single upload door there is nothing to separate, so both dividers
                        // are hidden.
                        gamePlayUploadResourceWidget.binding.textSeven.setVisibility(View.GONE);
                        gamePlayUploadResourceWidget.binding.textEight.setVisibility(View.GONE);
                    }
                    // With all three doors in use, both dividers show.
                    if (customizeDetail.isThreeUploadDoor()) {
                        gamePlayUploadResourceWidget.binding.textSeven.setVisibility(View.VISIBLE);
                        gamePlayUploadResourceWidget.binding.textEight.setVisibility(View.VISIBLE);
                    }
                    // These are separate ifs run after the door checks, so a match here overrides
                    // them. For example, when isImgOrVideo accepts kinds 1 and 2, slot kinds 1, 2,
                    // 0 leave textSeven visible and textEight gone.
                    if (customizeDetail.isImgOrVideo(customizeDetail.imgOrVideo1) && customizeDetail.isImgOrVideo(customizeDetail.imgOrVideo2)
                            && customizeDetail.imgOrVideo3 == 0) {
                        gamePlayUploadResourceWidget.binding.textSeven.setVisibility(View.VISIBLE);
                        gamePlayUploadResourceWidget.binding.textEight.setVisibility(View.GONE);
                    }
                    // With slot two empty, the two remaining cards get only textSeven.
                    if (customizeDetail.isImgOrVideo(customizeDetail.imgOrVideo1) && customizeDetail.imgOrVideo2 == 0
                            && customizeDetail.isImgOrVideo(customizeDetail.imgOrVideo3)) {
                        gamePlayUploadResourceWidget.binding.textSeven.setVisibility(View.VISIBLE);
                        gamePlayUploadResourceWidget.binding.textEight.setVisibility(View.GONE);
                    }
                    // With slot one empty, only textEight shows.
                    if (customizeDetail.imgOrVideo1 == 0 && customizeDetail.isImgOrVideo(customizeDetail.imgOrVideo2)
                            && customizeDetail.isImgOrVideo(customizeDetail.imgOrVideo3)) {
                        gamePlayUploadResourceWidget.binding.textSeven.setVisibility(View.GONE);
                        gamePlayUploadResourceWidget.binding.textEight.setVisibility(View.VISIBLE);
                    }
                }

                // voiceOrWord1 picks which section-one widget shows: 0 hides all three, 1 shows
                // the audio upload widget, 2 the edit widget and 3 the TTS widget. Only the shown
                // widget is bound to the detail, and any other value leaves all three as they
                // were.
                if (activity.customizeDetail.voiceOrWord1 == 0) {
                    ((AiGamePlayTTSWidget)activity.binding.ttsWidgetOne).setVisibility(View.GONE);
                    ((AiGamePlayEditWidget)activity.binding.editWidgetOne).setVisibility(View.GONE);
                    ((AiGamePlayAudioUploadWidget)activity.binding.audioWidgetOne).setVisibility(View.GONE);
                }
                if (activity.customizeDetail.voiceOrWord1 == 1) {
                    ((AiGamePlayTTSWidget)activity.binding.ttsWidgetOne).setVisibility(View.GONE);
                    ((AiGamePlayEditWidget)activity.binding.editWidgetOne).setVisibility(View.GONE);
                    ((AiGamePlayAudioUploadWidget)activity.binding.audioWidgetOne).setVisibility(View.VISIBLE);
                    ((AiGamePlayAudioUploadWidget)activity.binding.audioWidgetOne).bindCustomizeDetail(activity.customizeDetail);
                }
                if (activity.customizeDetail.voiceOrWord1 == 2) {
                    ((AiGamePlayTTSWidget)activity.binding.ttsWidgetOne).setVisibility(View.GONE);
                    ((AiGamePlayEditWidget)activity.binding.editWidgetOne).setVisibility(View.VISIBLE);
                    ((AiGamePlayEditWidget)activity.binding.editWidgetOne).bindDetail(activity.customizeDetail);
                    ((AiGamePlayAudioUploadWidget)activity.binding.audioWidgetOne).setVisibility(View.GONE);
                }
                if (activity.customizeDetail.voiceOrWord1 == 3) {
                    ((AiGamePlayTTSWidget)activity.binding.ttsWidgetOne).setVisibility(View.VISIBLE);
                    // The chained assignment stores the detail on the TTS widget and in ttsDetail,
                    // which is then bound to the edit widget nested in the TTS widget's
                    // containerGroup.
                    AiGamePlayTTSWidget aiGamePlayTTSWidget = (AiGamePlayTTSWidget)activity.binding.ttsWidgetOne;
                    AiGamePlayCustomizeDetail ttsDetail = aiGamePlayTTSWidget.customizeDetail = activity.customizeDetail;
                    ((AiGamePlayEditWidget) aiGamePlayTTSWidget.binding.containerGroup).bindDetail(ttsDetail);
                    // getSelector is called only when the TTS adapter already holds items, so an
                    // empty list skips it.
                    if (aiGamePlayTTSWidget.adapter.items.size() > 0) {
                        aiGamePlayTTSWidget.getSelector();
                    }
                    ((AiGamePlayEditWidget)activity.binding.editWidgetOne).setVisibility(View.GONE);
                    ((AiGamePlayAudioUploadWidget)activity.binding.audioWidgetOne).setVisibility(View.GONE);
                }
                // Section two mirrors section one, using voiceOrWord2 and the widgets named Two.
                // After both sections, the points count is set from consumerPoints, still only
                // when a detail was parsed.
                if (activity.customizeDetail.voiceOrWord2 == 0) {
                    ((AiGamePlayTTSWidget)activity.binding.ttsWidgetTwo).setVisibility(View.GONE);
                    ((AiGamePlayEditWidget)activity.binding.editWidgetTwo).setVisibility(View.GONE);
                    ((AiGamePlayAudioUploadWidget)activity.binding.audioWidgetTwo).setVisibility(View.GONE);
                }
                if (activity.customizeDetail.voiceOrWord2 == 1) {
                    ((AiGamePlayTTSWidget)activity.binding.ttsWidgetTwo).setVisibility(View.GONE);
                    ((AiGamePlayEditWidget)activity.binding.editWidgetTwo).setVisibility(View.GONE);
                    ((AiGamePlayAudioUploadWidget)activity.binding.audioWidgetTwo).setVisibility(View.VISIBLE);
                    ((AiGamePlayAudioUploadWidget)activity.binding.audioWidgetTwo).bindCustomizeDetail(activity.customizeDetail);
                }
                if (activity.customizeDetail.voiceOrWord2 == 2) {
                    ((AiGamePlayTTSWidget)activity.binding.ttsWidgetTwo).setVisibility(View.GONE);
                    ((AiGamePlayEditWidget)activity.binding.editWidgetTwo).setVisibility(View.VISIBLE);
                    ((AiGamePlayEditWidget)activity.binding.editWidgetTwo).bindDetail(activity.customizeDetail);
                    ((AiGamePlayAudioUploadWidget)activity.binding.audioWidgetTwo).setVisibility(View.GONE);
                }
                if (activity.customizeDetail.voiceOrWord2 == 3) {
                    ((AiGamePlayTTSWidget)activity.binding.ttsWidgetTwo).setVisibility(View.VISIBLE);
                    AiGamePlayTTSWidget aiGamePlayTTSWidget = (AiGamePlayTTSWidget)activity.binding.ttsWidgetTwo;
                    AiGamePlayCustomizeDetail ttsDetail = aiGamePlayTTSWidget.customizeDetail = activity.customizeDetail;
                    ((AiGamePlayEditWidget) aiGamePlayTTSWidget.binding.containerGroup).bindDetail(ttsDetail);
                    if (aiGamePlayTTSWidget.adapter.items.size() > 0) {
                        aiGamePlayTTSWidget.getSelector();
                    }
                    ((AiGamePlayEditWidget)activity.binding.editWidgetTwo).setVisibility(View.GONE);
                    ((AiGamePlayAudioUploadWidget)activity.binding.audioWidgetTwo).setVisibility(View.GONE);
                }

                ((QuateTorPointsView) activity.binding.pointsView).setPointsCount(activity.customizeDetail.consumerPoints);
            }

            // Unlike the points count, which needs a parsed detail, this visibility depends only
            // on UserManage.isVip(), so it is updated on every normal response.
            if (UserManage.isVip()) {
                ((QuateTorPointsView) activity.binding.pointsView).setVisibility(View.VISIBLE);
            } else {
                ((QuateTorPointsView) activity.binding.pointsView).setVisibility(View.GONE);
            }
        }
    }

}
