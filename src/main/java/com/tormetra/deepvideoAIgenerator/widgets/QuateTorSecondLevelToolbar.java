/*
 * Provides a title bar with three icons whose clicks depend on the listener stored in
 * toolClickListener. iconC closes a page: the listener's activity when one is set, otherwise the
 * widget's context cast to Activity. iconA opens the history page and iconB restarts MainActivity,
 * but both act only when the listener is a CryptoUtils, which setOnMivoViaToolBarClickListener
 * installs along with its title. bornType, set through setBornType, decides how iconA opens the
 * history page, so it must be set before the icon is tapped.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.SettingsBinding;
import app.AppLifecycleManager;
import app.ai.model.HomeTab;

import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;
import views.ViewBinders;

public class QuateTorSecondLevelToolbar extends FrameLayout implements View.OnClickListener {
    public final Context context;

    public SettingsBinding binding;

    /**
     * Null until one of the two setters runs, and each setter replaces the other's value; calling
     * setOnToolBarToolClickListener after setOnMivoViaToolBarClickListener therefore leaves iconA
     * and iconB without effect.
     */
    public ActivityHolder toolClickListener;

    /**
     * Read only through CryptoUtils.config in onClick, where the value 1 makes iconA start the
     * history page with a KEY_PAGE_FROM extra.
     */
    public int bornType;
    /**
     * Stored and returned only; nothing else in this class reads it.
     */
    public String sceneKey;

    public QuateTorSecondLevelToolbar(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorSecondLevelToolbar(@NonNull Context context1, AttributeSet attrs) {
        this(context1, attrs, 0);
    }

    public QuateTorSecondLevelToolbar(@NonNull Context context1, AttributeSet attrs, int defStyleAttr) {
        super(context1, attrs, defStyleAttr);
        context = (Context) PhotoViewListener.getWeakContext(context1);
        View v = LayoutInflater.from(context).inflate(R.layout.view_tool_bar_2_layout, this, false);
        ImageView _iconA = (ImageView) ViewBinders.ViewFinder.findChild(R.id.iconA, v);
        if (_iconA == null) {
            String resName = v.getResources().getResourceName(R.id.iconA);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        ImageView _iconB = (ImageView) ViewBinders.ViewFinder.findChild(R.id.iconB, v);
        if (_iconB == null) {
            String resName = v.getResources().getResourceName(R.id.iconB);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        ImageView _iconC = (ImageView) ViewBinders.ViewFinder.findChild(R.id.iconC, v);
        if (_iconC == null) {
            String resName = v.getResources().getResourceName(R.id.iconC);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        TextView _labelText = (TextView) ViewBinders.ViewFinder.findChild(R.id.label_text, v);
        if (_labelText == null) {
            String resName = v.getResources().getResourceName(R.id.label_text);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        View _bottomLine = ViewBinders.ViewFinder.findChild(R.id.bottom_line, v);
        if (_bottomLine == null) {
            String resName = v.getResources().getResourceName(R.id.bottom_line);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        binding = new SettingsBinding((ConstraintLayout) v, _iconA, _iconB, _iconC, _labelText, _bottomLine);

        // The toolbar itself handles all three icons and tells them apart by reference in onClick.
        _iconC.setOnClickListener(this);
        binding.iconB.setOnClickListener(this);
        binding.iconA.setOnClickListener(this);

        addView(binding.getRoot());
    }

    public String getPageTitle() {
        return binding.labelText.getText().toString();
    }

    /**
     * 设置标题
     */
    public void setPageTitle(String title) {
        binding.labelText.setText(title);
    }

    /**
     * iconB is hidden in both branches and only iconA follows visible, so calling this after
     * setNewTalkVisible(true) hides iconB again.
     */
    public void setToolVisible(boolean visible) {
        if (visible) {
            binding.iconB.setVisibility(View.GONE);
            binding.iconA.setVisibility(View.VISIBLE);
        } else {
            binding.iconB.setVisibility(GONE);
            binding.iconA.setVisibility(View.GONE);
        }
    }

    /**
     * Changes iconB only. To show iconB alongside iconA, call this after setToolVisible.
     */
    public void setNewTalkVisible(boolean visible) {
        if (visible) {
            binding.iconB.setVisibility(View.VISIBLE);
        } else {
            binding.iconB.setVisibility(GONE);
        }
    }

    public void setOnToolBarToolClickListener(ActivityHolder listener) {
        toolClickListener = listener;
    }

    /**
     * The listener set here is a CryptoUtils. onClick casts to CryptoUtils for iconA and iconB, so
     * those icons do nothing for a listener of any other ActivityHolder type.
     */
    public void setOnMivoViaToolBarClickListener(Activity launchActivity) {
        setMainDir(context.getString(R.string.string_ai_mix_title));
        toolClickListener = new CryptoUtils(this, launchActivity, launchActivity);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.iconA) {
            if (toolClickListener instanceof CryptoUtils) {
                CryptoUtils wrapper = (CryptoUtils) toolClickListener;
                // bornType is read from the toolbar at click time, not when the listener was
                // created. With 1, the page is launched from the current foreground activity with
                // the AI mix video tab id; with any other value,
                // QuateTorHistoryPagerActivity.start() is used.
                if (wrapper.config.bornType == 1) {
                    Activity activity = AppLifecycleManager.getCurrentActivity();
                    Intent intent = new Intent(activity, QuateTorHistoryPagerActivity.class);
                    intent.putExtra("KEY_PAGE_FROM", HomeTab.AI_MIX_VIDEO.id);
                    activity.startActivity(intent);
                } else {
                    QuateTorHistoryPagerActivity.start();
                }
            }

        } else if (v == binding.iconB) {
            if (toolClickListener instanceof CryptoUtils) {
                MainActivity.restartActivity(((CryptoUtils) toolClickListener).launchActivity);
            }
        } else if (v == binding.iconC) {
            // Without a listener, the widget's context must be an Activity, or the cast below
            // throws ClassCastException.
            if (toolClickListener == null) {
                ((Activity) context).finish();
            } else {
                toolClickListener.activity.finish();
            }
        }
    }

    /** Shows the name of the section the page belongs to as the toolbar title. */
    public void setMainDir(String mainDir) {
        binding.labelText.setText(mainDir);
    }

    /**
     * 设置入口场景
     *
     * @param sceneKey 入口场景key
     */
    public void setSceneKey(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    public String getSceneKey() {
        return sceneKey;
    }

    public void setBornType(int type) {
        bornType = type;
    }

    /**
     * The listener of a mix-video page's toolbar: the toolbar whose bornType picks the history
     * page iconA opens, and the page iconB restarts MainActivity from.
     */
    public static class CryptoUtils extends ActivityHolder {
        public final QuateTorSecondLevelToolbar config;
        public final Activity launchActivity;

        public CryptoUtils(QuateTorSecondLevelToolbar config, Activity activity, Activity launchActivity) {
            super(activity);
            this.config = config;
            this.launchActivity = launchActivity;
        }
    }

    public static class ActivityHolder {
        @NonNull
        public final Activity activity;

        /**
         * The activity is stored through getActivityRef, and iconC calls finish on this stored
         * value.
         */
        public ActivityHolder(Activity launcherActivity) {
            activity = (Activity) android.support.v4.media.AddOrderPresenter.getActivityRef(launcherActivity);
        }
    }
}
