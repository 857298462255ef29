/*
 * Lets the user supply an audio sample for a customizable game mode by picking a video, whose
 * audio is then processed off the main thread. The constructor binds the layout and makes this
 * widget both the play widget's audio listener and the upload button's click handler. It also
 * posts two startup tasks. Uploading is only possible after bindCustomizeDetail has supplied a
 * detail. A selected video reaches onVideoSelected, which switches to the loading group and
 * submits an AudioCheckRunnable to the cached executor of VideoProcessManage. Callers read the
 * result through getAudioPath and hasAudioFile, which both defer to the play widget.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import views.ViewBinders;
import app.ui.binding.ProgressPanelBinding;
import app.ui.listeners.AudioCheckRunnable;
import selector.OnVideoSelectListener;

import com.tormetra.baselib.entities.AiGamePlayCustomizeDetail;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.ui.SelectVideoActivity;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;

import java.io.File;

public class AiGamePlayAudioUploadWidget extends FrameLayout implements View.OnClickListener,
    AiGamePlayModePlayWidget.OnAudioExecuteListener, OnVideoSelectListener {
  /**
   * onVideoSelected shows loadingGroup and hides contentGroup, and it treats a loadingGroup that
   * is already visible as work in progress.
   */
  public Group loadingGroup;
  public Group contentGroup;
  
  public ProgressPanelBinding binding;
  public AiGamePlayModePlayWidget playWidget;
  public View uploadButton;
  
  /**
   * Null until bindCustomizeDetail runs; while it is null, upload clicks are ignored.
   */
  public AiGamePlayCustomizeDetail customizeDetail;

  public AiGamePlayAudioUploadWidget(@NonNull Context context) {
    this(context, null);
  }

  public AiGamePlayAudioUploadWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AiGamePlayAudioUploadWidget(@NonNull Context context,
                                     @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Context inflaterContext = (Context) PhotoViewListener.getWeakContext(context);
    
    // Inflated detached; each required child is then looked up with missingId tracking the current
    // one, and the first absent view is named in the exception.
    View root = LayoutInflater.from(inflaterContext)
                              .inflate(2131558941, this, false);
    int missingId = 2131361964;
    QuateTorCircleBallLoadWidget loadWidget =
        (QuateTorCircleBallLoadWidget) ViewBinders.findChildViewById(2131361964, root);
    if (loadWidget != null) {
      missingId = 2131361970;
      AiGamePlayModePlayWidget modePlayWidget =
          (AiGamePlayModePlayWidget) ViewBinders.findChildViewById(2131361970, root);
      if (modePlayWidget != null) {
        missingId = 2131362337;
        ConstraintLayout container = (ConstraintLayout) ViewBinders.findChildViewById(2131362337, root);
        if (container != null) {
          missingId = 2131362711;
          Group loadingGroupView = (Group) ViewBinders.findChildViewById(2131362711, root);
          if (loadingGroupView != null) {
            missingId = 2131362724;
            Group contentGroupView = (Group) ViewBinders.findChildViewById(2131362724, root);
            if (contentGroupView != null) {
              missingId = 2131364422;
              TextView firstTextView = (TextView) ViewBinders.findChildViewById(2131364422, root);
              if (firstTextView != null) {
                missingId = 2131364747;
                TextView secondTextView = (TextView) ViewBinders.findChildViewById(2131364747, root);
                if (secondTextView != null) {
                  missingId = 2131364986;
                  View uploadView = ViewBinders.findChildViewById(2131364986, root);
                  if (uploadView != null) {
                    this.binding = new ProgressPanelBinding((ConstraintLayout) root, loadWidget,
                        modePlayWidget, container, loadingGroupView, contentGroupView,
                        firstTextView, secondTextView, uploadView, 1);
                    uploadButton = uploadView;
                    loadingGroup = loadingGroupView;
                    contentGroup = contentGroupView;

                    playWidget = modePlayWidget;
                    playWidget.setOnAudioExecuteListener(this);
                    uploadButton.setOnClickListener(this);
                    addView(binding.getRoot());

                    // Both tasks are posted, so they run on a later main-thread pass after
                    // construction has finished.
                    playWidget.post(new UiActionRunnable3(17, this));
                    post(new UiActionRunnable(14, this));
                    return;
                  }
                }
              }
            }
          }
        }
      }
    }
    String resourceName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public void setOnCustomModePointCallback(CustomModePointCallback customModePointCallback) {
    
  }

  public interface CustomModePointCallback {
    void onPointsUpdated();
  }

  @Override
  public final void onClick(View view) {
    // With no bound detail the click does nothing; otherwise the video picker opens with this
    // widget as the listener that receives onVideoSelected.
    if (view == uploadButton && customizeDetail != null) {
      SelectVideoActivity.startForDuration(0, this);
    }
  }

  /**
   * modePoints is only stored and returned by this pair of methods.
   */
  public void setModePoints(int points) {
    this.modePoints = points;
  }

  public int getModePoints() {
    return modePoints;
  }

  /**
   * A non-empty voiceUrl is loaded into the play widget and a random wave icon is shown. The
   * detail is then also handed to the play widget held in binding.leftContainer.
   */
  public final void bindCustomizeDetail(AiGamePlayCustomizeDetail customizeDetail) {
    this.customizeDetail = customizeDetail;
    if (!TextUtils.isEmpty(customizeDetail.voiceUrl)) {
      playWidget.loadAudio(customizeDetail.voiceUrl);
      playWidget.binding.iconLeft.setImageResource(playWidget.getRandWave());
    }
    AiGamePlayModePlayWidget playWidget = (AiGamePlayModePlayWidget) binding.leftContainer;
    playWidget.customizeDetail = customizeDetail;
  }

  public String getAudioPath() {
    return playWidget.getAudioFilePath();
  }

  /**
   * True once the play widget reports a non-empty audio file path.
   */
  public final boolean hasAudioFile() {
    return !TextUtils.isEmpty(playWidget.getAudioFilePath());
  }
  
  public int modePoints;

  @Override
  public final void onVideoSelected(LocalPictureVideoResult pictureVideo, String picPath) {
    String path = FileUtils.getFilePathFromUri(pictureVideo.uri);
    if (loadingGroup.getVisibility() == View.GONE) {
      loadingGroup.setVisibility(View.VISIBLE);
      contentGroup.setVisibility(View.GONE);
      AiGamePlayModePlayWidget playWidget = this.playWidget;
      // The start time is captured here and passed along with the job.
      long startTime = System.currentTimeMillis();
      playWidget.binding.iconLeft.setImageResource(playWidget.getRandWave());
      // The job writes to a fixed crop_video.mp4 in the app's download_resources directory, so
      // each run uses the same path.
      String trimmedAudioPath = FileUtils.getAppFilesDir(playWidget.context, "download_resources")
                                         .concat(File.separator)
                                         .concat("crop_video.mp4");
      VideoProcessManage videoProcessManage = VideoProcessManage.getInstance();
      videoProcessManage.getCachedExecutor()
                        .submit(new AudioCheckRunnable(playWidget,
                            videoProcessManage,
                            path,
                            startTime,
                            trimmedAudioPath));
    }
  }
}
