/*
 * Shows one video slot for a function test: the user picks a video through the system content
 * picker, the slot previews it, and the chosen path is saved in the shared user bean from
 * UserManage. One of loadFuncTestVideo, initUploadPicker or pickExampleVideo must run before the
 * add button is tapped. Each of them registers the activity-result launcher that onClick fires,
 * and each restores any path already saved for the slot. A successful pick is handed to a runnable
 * on a new cached thread pool. funcTestType picks which user-bean field or map entry is read,
 * written or cleared, and uploadTag or exampleIndex is the key for the map-based types.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.SlotContainerBinding;
import contracts.StartForResultContract;
import app.tasks2.DispatchRunnable;
import app.AppLifecycleManager;
import com.tormetra.deepvideoAIgenerator.ui.TaskResultRunnable;
import views.ViewFinder;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.TaskResultRunnable;
import com.tormetra.deepvideoAIgenerator.ui.test.PopTestVideoShow;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QuateTorFuncTestVideoUploadView extends FrameLayout implements View.OnClickListener {

  public static final int DEFAULT_FUNC_TYPE = 0;
  public final Context context;
  public SlotContainerBinding binding;
  public QuateTorVideoView videoView;
  public ImageView addButton;
  public ImageView deleteButton;
  /**
   * Null until one of the three setup methods registers it; each of their calls replaces it with a
   * fresh registration.
   */
  public ActivityResultLauncher activityLauncher;
  /**
   * Read from the upload_index XML attribute, default 0, and used as the key into
   * animVideoFuncTestPathMap for type 5000 in showVideo, initUploadPicker, clearVideo and the
   * preview tap.
   */
  public int uploadTag;
  /**
   * Selects the branch in onClick, applyVideoForType, clearVideo and showAndSaveExampleVideo. It
   * is 0 until set, which matches no case, so a video tap previews the aiExchange path and
   * clearing only resets the view.
   */
  public int funcTestType;
  /**
   * Map key for types 2000 and 6000; set by pickExampleVideo.
   */
  public int exampleIndex;

  public QuateTorFuncTestVideoUploadView(Context context) {
    this(context, null);
  }

  public QuateTorFuncTestVideoUploadView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public QuateTorFuncTestVideoUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The inflater below and the preview popup both use this context rather than the constructor
    // argument.
    this.context = (Context)PhotoViewListener.getWeakContext(context);
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.QuateTorFuncTestVideoUploadView);
    // Falls back to 0 when the attribute is absent; the TypedArray is recycled once this single
    // value is read.
    uploadTag = typedArray.getInt(R.styleable.QuateTorFuncTestVideoUploadView_upload_index, 0);
    typedArray.recycle();
    LayoutInflater inflater = LayoutInflater.from(this.context);
    // Inflated with attachToRoot false so the root can be wrapped in the binding first and then
    // added once by addView.
    View holder = inflater.inflate(R.layout.slot_container, this, false);
    // missingId always names the view being looked up, so a null lookup is reported by that ID;
    // for example, when play_content is found but iv_delete is not, the message names iv_delete.
    int missingId = R.id.play_content;
    QuateTorVideoView playContent = (QuateTorVideoView)ViewFinder.findView(R.id.play_content, holder);
    if (playContent != null) {
      missingId = R.id.iv_delete;
      ImageView ivDelete = (ImageView)ViewFinder.findView(R.id.iv_delete, holder);
      if (ivDelete != null) {
        missingId = R.id.iv_add;
        ImageView ivAdd = (ImageView)ViewFinder.findView(R.id.iv_add, holder);
        if (ivAdd != null) {
          binding = new SlotContainerBinding(
              (ConstraintLayout)holder,
              playContent,
              ivDelete,
              ivAdd,
              2
          );
          videoView = playContent;
          addButton = ivAdd;
          deleteButton = ivDelete;
          ivAdd.setOnClickListener(this);
          deleteButton.setOnClickListener(this);
          // Taps on the inner video view reach onClick, which opens the preview popup for the
          // saved path.
          videoView.getVideoView().setOnClickListener(this);
          // Returning here skips the throw below, which is reached only when a lookup fails.
          addView(binding.getRoot());
          return;
        }
      }
    }
    String resourceName = holder.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Matches the clicked view by identity against the three views registered in the constructor.
   */
  @Override public final void onClick(View v) {
    if (v == deleteButton) {
      clearVideo();
    } else if (v == addButton) {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      // Asks for any video MIME type from the external video collection; the result arrives in the
      // callback registered by whichever setup method ran last.
      intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
      activityLauncher.launch(intent);
    } else if (v == videoView.getVideoView()) {
      // The aiExchange path is the default, so type 1001 and any type without a branch below
      // preview it.
      String url = UserManage.getUserBean().aiExchangeFuncTestVideoPath;
      if (funcTestType == 1002) {
        url = UserManage.getUserBean().dallaVoFuncTestVideoPath;
      } else if (funcTestType == 1004) {
        url = UserManage.getUserBean().dallaVoFuncTestCharVideoPath;
      } else if (funcTestType == 1003) {
        url = UserManage.getUserBean().aiZaltaRelFuncTestVideoPath;
      } else if (funcTestType == 2000) {
        // Map-backed types use different keys: 2000 and 6000 use exampleIndex, 3000 uses the type
        // itself and 5000 uses uploadTag.
        url = UserManage.getUserBean().dallaVoExampleVideoPathMap.get(exampleIndex);
      } else if (funcTestType == 1005) {
        url = UserManage.getUserBean().aiBlessFuncTestVideoPath;
      } else if (funcTestType == 3000) {
        url = UserManage.getUserBean().aiFuncTestResultVideoMap.get(funcTestType);
      } else if (funcTestType == 4100) {
        url = UserManage.getUserBean().calnoVikFuncTestModeVideoPath;
      } else if (funcTestType == 4000) {
        url = UserManage.getUserBean().calnoVikFuncTestVideoPath;
      } else if (funcTestType == 5000) {
        url = UserManage.getUserBean().animVideoFuncTestPathMap.get(uploadTag);
      } else if (funcTestType == 6000) {
        url = UserManage.getUserBean().aiImgVideoModelVideoMap.get(exampleIndex);
      }

      // A new popup is built and shown on each tap.
      PopTestVideoShow show = new PopTestVideoShow(context);
      show.playVideo(url);
      show.showPopupWindow();
    }
  }

  public void setFuncTestType(int type) {
    funcTestType = type;
  }

  public void setUploadTag(int uploadTag) {
    this.uploadTag = uploadTag;
  }

  /**
   * Sets the type, registers the picker callback, then restores the path saved for the type. Only
   * 1001, 1002, 1003, 1004, 3000, 4000 and 4100 are restored here; other types get a launcher but
   * no restored video. AndroidX expects registerForActivityResult to be called before the activity
   * reaches STARTED.
   */
  public final void loadFuncTestVideo(int type) {
    funcTestType = type;
    BaseBindActivity activity =
        (BaseBindActivity)AppLifecycleManager.getCurrentActivity();
    activityLauncher = (ActivityResultLauncher)activity.registerForActivityResult(
        new StartForResultContract(),
        output -> {
          ActivityResult result = output;
          if (result.getResultCode() == Activity.RESULT_OK) {
            // Each successful pick creates a new cached thread pool and runs TaskResultRunnable on
            // it with this view, the result, the activity and the type.
            ExecutorService executor = Executors.newCachedThreadPool();
            executor.submit(new TaskResultRunnable(this, result, activity, type));
          }
        });
    if (type == 1001) {
      // applyVideoForType writes the same path back to the same field and saves, so restoring is a
      // round trip through the user bean.
      applyVideoForType(type, UserManage.getUserBean().aiExchangeFuncTestVideoPath);
    } else if (type == 1002) {
      applyVideoForType(type, UserManage.getUserBean().dallaVoFuncTestVideoPath);
    } else if (type == 1004) {
      applyVideoForType(type, UserManage.getUserBean().dallaVoFuncTestCharVideoPath);
    } else if (type == 1003) {
      applyVideoForType(type, UserManage.getUserBean().aiZaltaRelFuncTestVideoPath);
    } else if (type == 3000) {
      applyVideoForType(type, UserManage.getUserBean().aiFuncTestResultVideoMap.get(type));
    } else if (type == 4100) {
      applyVideoForType(type, UserManage.getUserBean().calnoVikFuncTestModeVideoPath);
    } else if (type == 4000) {
      applyVideoForType(type, UserManage.getUserBean().calnoVikFuncTestVideoPath);
    }
  }

  /**
   * Fixes the type at 5000, registers a callback that hands successful picks to DispatchRunnable,
   * and restores the path saved under uploadTag. setUploadTag must run first when the slot is not
   * keyed by its XML attribute.
   */
  public final void initUploadPicker() {
    funcTestType = 5000;
    BaseBindActivity activity =
        (BaseBindActivity)AppLifecycleManager.getCurrentActivity();
    activityLauncher = (ActivityResultLauncher)activity.registerForActivityResult(
        new StartForResultContract(),
        output -> {
          ActivityResult result = output;
          if (result.getResultCode() == Activity.RESULT_OK) {
            ExecutorService executor = Executors.newCachedThreadPool();
            executor.submit(new DispatchRunnable(this, result, activity, 9));
          }
        });
    String url = UserManage.getUserBean().animVideoFuncTestPathMap.get(uploadTag);
    // A missing path, or one cleared to "" by clearVideo, leaves the slot as it is.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    showVideo(url);
  }

  /**
   * Shows a video for the upload slot and saves its path under uploadTag in
   * animVideoFuncTestPathMap, whatever funcTestType is.
   */
  public final void showVideo(String path) {
    if (TextUtils.isEmpty(path)) {
      return;
    }
    // Without a first frame the cover is skipped, but the video is still prepared and saved.
    Bitmap frame = VideoProcessManage.getInstance().getFirstFrame(path);
    if (frame != null) {
      videoView.loadCover(frame);
    }
    videoView.prepareVideo(path);
    // Swapping the buttons keeps one of add and delete visible; clearVideo swaps them back.
    deleteButton.setVisibility(VISIBLE);
    addButton.setVisibility(GONE);
    UserManage.getUserBean().animVideoFuncTestPathMap.put(uploadTag, path);
    UserManage.saveUserBean();
  }

  /**
   * Same display steps as showVideo, but the path is saved to the field chosen by type. Types with
   * no branch, such as 2000 or 5000, are shown but not stored, and saveUserBean still runs.
   */
  public final void applyVideoForType(int type, String path) {
    if (TextUtils.isEmpty(path)) {
      return;
    }
    Bitmap frame = VideoProcessManage.getInstance().getFirstFrame(path);
    if (frame != null) {
      videoView.loadCover(frame);
    }
    videoView.prepareVideo(path);
    deleteButton.setVisibility(VISIBLE);
    addButton.setVisibility(GONE);
    if (type == 1001) {
      UserManage.getUserBean().aiExchangeFuncTestVideoPath = path;
    } else if (type == 1002) {
      UserManage.getUserBean().dallaVoFuncTestVideoPath = path;
    } else if (type == 1004) {
      UserManage.getUserBean().dallaVoFuncTestCharVideoPath = path;
    } else if (type == 1003) {
      UserManage.getUserBean().aiZaltaRelFuncTestVideoPath = path;
    } else if (type == 1005) {
      UserManage.getUserBean().aiBlessFuncTestVideoPath = path;
    } else if (type == 3000) {
      UserManage.getUserBean().aiFuncTestResultVideoMap.put(type, path);
    } else if (type == 4100) {
      UserManage.getUserBean().calnoVikFuncTestModeVideoPath = path;
    } else if (type == 4000) {
      UserManage.getUserBean().calnoVikFuncTestVideoPath = path;
    }
    UserManage.saveUserBean();
  }

  /**
   * Resets the view and buttons, then clears the saved path for funcTestType. Most types store ""
   * so later isEmpty checks skip them, while 2000 and 6000 remove the key. Types without a case
   * keep their saved path.
   */
  public final void clearVideo() {
    videoView.clearVideo();
    deleteButton.setVisibility(GONE);
    addButton.setVisibility(VISIBLE);
    switch (funcTestType) {
      case 1001: {
        UserManage.getUserBean().aiExchangeFuncTestVideoPath = "";
        break;
      }

      case 1002: {
        UserManage.getUserBean().dallaVoFuncTestVideoPath = "";
        break;
      }

      case 1004: {
        UserManage.getUserBean().dallaVoFuncTestCharVideoPath = "";
        break;
      }

      case 1003: {
        UserManage.getUserBean().aiZaltaRelFuncTestVideoPath = "";
        break;
      }

      case 1005: {
        UserManage.getUserBean().aiBlessFuncTestVideoPath = "";
        break;
      }

      case 3000: {
        UserManage.getUserBean().aiFuncTestResultVideoMap.put(funcTestType, "");
        break;
      }

      case 4100: {
        UserManage.getUserBean().calnoVikFuncTestModeVideoPath = "";
        break;
      }

      case 4000: {
        UserManage.getUserBean().calnoVikFuncTestVideoPath = "";
        break;
      }

      case 5000: {
        UserManage.getUserBean().animVideoFuncTestPathMap.put(uploadTag, "");
        break;
      }

      case 2000: {
        UserManage.getUserBean().dallaVoExampleVideoPathMap.remove(exampleIndex);
        break;
      }

      case 6000: {
        UserManage.getUserBean().aiImgVideoModelVideoMap.remove(exampleIndex);
        break;
      }
    }
    // Saves even when no case matched, writing back an unchanged bean.
    UserManage.saveUserBean();
  }

  /**
   * Records the example index and registers a callback that passes the index, not the type, to
   * TaskResultRunnable. It restores the saved path only when funcTestType is already 2000 or 6000,
   * so setFuncTestType must be called first.
   */
  public final void pickExampleVideo(int index) {
    exampleIndex = index;
    BaseBindActivity activity =
        (BaseBindActivity)AppLifecycleManager.getCurrentActivity();
    activityLauncher = (ActivityResultLauncher)activity.registerForActivityResult(
        new StartForResultContract(),
        output -> {
          ActivityResult result = output;
          if (result.getResultCode() == Activity.RESULT_OK) {
            ExecutorService executor = Executors.newCachedThreadPool();
            executor.submit(new TaskResultRunnable(this, result, activity, index));
          }
        });
    if (funcTestType == 2000) {
      String url = UserManage.getUserBean().dallaVoExampleVideoPathMap.get(index);
      if (TextUtils.isEmpty(url)) {
        return;
      }
      showAndSaveExampleVideo(index, url);
    } else if (funcTestType == 6000) {
      String url = UserManage.getUserBean().aiImgVideoModelVideoMap.get(index);
      if (TextUtils.isEmpty(url)) {
        return;
      }
      showAndSaveExampleVideo(index, url);
    }
  }

  /**
   * Shows the example video and saves it under index in the map for the current type. For types
   * other than 2000 and 6000 the video is shown but nothing is stored, though saveUserBean still
   * runs.
   */
  public final void showAndSaveExampleVideo(int index, String path) {
    if (TextUtils.isEmpty(path)) {
      return;
    }
    Bitmap frame = VideoProcessManage.getInstance().getFirstFrame(path);
    if (frame != null) {
      videoView.loadCover(frame);
    }
    videoView.prepareVideo(path);
    deleteButton.setVisibility(VISIBLE);
    addButton.setVisibility(GONE);
    if (funcTestType == 2000) {
      UserManage.getUserBean().dallaVoExampleVideoPathMap.put(index, path);
    } else if (funcTestType == 6000) {
      UserManage.getUserBean().aiImgVideoModelVideoMap.put(index, path);
    }
    UserManage.saveUserBean();
  }
}
