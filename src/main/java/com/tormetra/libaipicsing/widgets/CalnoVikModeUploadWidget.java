/*
 * Holds an upload area that starts SelectVideoActivity, an embedded CalnoVikModePlayWidget for the
 * chosen clip, and two view groups. The constructor registers this widget as the play widget's
 * listener, which the play widget casts back to call refreshLayout and submitModePoints. Picker
 * results arrive in onVideoSelected, which derives a file path from the result uri and posts a
 * task carrying it. submitModePoints turns a clip length in seconds into points, stores them in
 * the user's self mode through UserManage, and shows a tip through the callback, which it casts to
 * CalnoVikMakeActivity.
 */
package com.tormetra.libaipicsing.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import views.ViewFinder;
import app.dallavo.make.UiTaskRunner;
import com.tormetra.baselib.entities.CalnoVikSelfMode;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.SelectVideoActivity;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2;
import com.tormetra.libaipicsing.CalnoVikMakeActivity;
import com.tormetra.libaipicsing.R;
import layouts.MergedLayoutBinding;
import listener.OnVideoSelectedListener;
import tip.TipRunnable2;
import app.ui.listeners.UiActionRunnable;

import java.util.Objects;

public class CalnoVikModeUploadWidget extends FrameLayout implements View.OnClickListener, CalnoVikModePlayWidget.OnAudioExecuteListener, OnVideoSelectedListener {
    public MergedLayoutBinding binding;
    public View uploadBgView;
    public CalnoVikModePlayWidget playWidget;
    public Group uploadGroup;
    public Group loadGroup;
    public ModePointCallback modePointCallback;
    /**
     * Points per second of audio; never assigned in this class, so it holds whatever a caller
     * sets, 0 by default.
     */
    public int pointsPerUnit;
    /**
     * Last value set by submitModePoints or setModePoints, e.g. 3 points per unit and a 20 s clip
     * give 60.
     */
    public int modePoints;

    public interface ModePointCallback {

    }

    public CalnoVikModeUploadWidget(@NonNull Context context) {
        this(context, null);
    }

    public String getAudioPath() {
        return playWidget.getAudioFilePath();
    }

    public int getModePoints() {
        return modePoints;
    }

    public CalnoVikModeUploadWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Checks each required child in order and throws naming the first missing id; the two
     * TextViews are only checked for presence, not kept.
     */
    public CalnoVikModeUploadWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from((Context) PhotoViewListener.getWeakContext(context)).inflate(R.layout.layout_ai_pic_sing_mode_upload, this, false);
        int id = R.id.ai_load;
        QuateTorCircleBallLoadWidget loadWidget = (QuateTorCircleBallLoadWidget) ViewFinder.findChildViewById(id, view);
        if (loadWidget != null) {
            id = R.id.ai_mode_play;
            CalnoVikModePlayWidget modePlayWidget = (CalnoVikModePlayWidget) ViewFinder.findChildViewById(id, view);
            if (modePlayWidget != null) {
                id = R.id.container_data;
                ConstraintLayout dataContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                if (dataContainer != null) {
                    id = R.id.group_load;
                    Group groupLoad = (Group) ViewFinder.findChildViewById(id, view);
                    if (groupLoad != null) {
                        id = R.id.group_upload;
                        Group groupUpload = (Group) ViewFinder.findChildViewById(id, view);
                        if (groupUpload != null) {
                            id = R.id.tv_load;
                            if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                                id = R.id.tv_upload;
                                if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                                    id = R.id.view_upload_bg;
                                    View uploadBg = ViewFinder.findChildViewById(id, view);
                                    if (uploadBg != null) {
                                        binding = new MergedLayoutBinding((ConstraintLayout) view, loadWidget,
                                                modePlayWidget, dataContainer, groupLoad, groupUpload, uploadBg);

                                        uploadBgView = uploadBg;
                                        loadGroup = groupLoad;
                                        uploadGroup = groupUpload;
                                        playWidget = modePlayWidget;
                                        // Without this listener the play widget skips refreshing
                                        // this widget and submitting points when audio loads or is
                                        // cancelled.
                                        playWidget.setOnAudioExecuteListener(this);

                                        uploadBgView.setOnClickListener(this);
                                        addView(binding.root);
                                        // Initial refresh, run once the views are attached as
                                        // children.
                                        refreshLayout();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(View v) {
        if (v == uploadBgView) {
            // Selection results come back to this widget through onVideoSelected.
            SelectVideoActivity.startForDuration(0, this);
        }
    }

    public void setModePoints(int points) {
        this.modePoints = points;
    }

    public void setOnCustomModePointCallback(ModePointCallback modePointCallback) {
        this.modePointCallback = modePointCallback;
    }

    /**
     * Returns with no change when no callback is set, so points and the stored self mode stay as
     * they were.
     */
    public void submitModePoints(int second) {
        Objects.toString(modePointCallback);
        if (modePointCallback == null) {
            return;
        }
        // e.g. pointsPerUnit 3 and second 20 set modePoints to 60; second 0 from a cancel gives 0.
        setModePoints(pointsPerUnit * second);
        CalnoVikSelfMode picSingSelfMode = UserManage.getPicSingSelfMode();
        // Zero points stores null instead of a mode; otherwise the fetched mode gets the points as
        // a string and is stored back.
        if (this.modePoints == 0) {
            picSingSelfMode = null;
        } else {
            picSingSelfMode.points = String.valueOf(this.modePoints);
        }
        UserManage.setPicSingSelfMode(picSingSelfMode);
        // The callback must be an CalnoVikMakeActivity, or this cast throws.
        Activity activity = (CalnoVikMakeActivity) modePointCallback;
        // The tip task carries the new point total and runs on the activity's UI thread.
        activity.runOnUiThread(new TipRunnable2(this.modePoints, activity, 5));
    }

    /**
     * Both tasks are posted rather than run inline, so they run later on the UI thread, after the
     * calling click or load handler returns.
     */
    public void refreshLayout() {
        playWidget.post(new UiTaskRunner(5, this));
        post(new UiActionRunnable2(27, this));
    }

    @Override
    public void onVideoSelected(LocalPictureVideoResult result, String url) {
        // Derives the chosen file's path from the result uri; the posted task carries that path on
        // to later handling.
        String audioPath = FileUtils.getFilePathFromUri(result.uri);
        post(new UiActionRunnable(this, 11, audioPath));

    }

}
