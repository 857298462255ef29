/*
 * Sets up a developer test screen whose buttons each launch a different feature so it can be tried
 * on its own. createContentView looks up every child view by id and stores them in a
 * PlanetHomeBinding. initView then reads that binding to start audio on the drag-listen widget,
 * attach click listeners, register an activity-result callback and start a rolling number
 * animation. onRelease reads the same binding to pause that widget's audio.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.OaidInitReportCallback;

import app.AppLifecycleManager;
import app.ai.model.HomeTab;
import contracts.PickerOptions;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;
import app.binding.PlanetHomeBinding;
import views.ViewLookup;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.widgets.QuateTorDragListenWidget;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.pop.PopPointsOverPay;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaPlayActivity;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.utils.TtsUtils;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPicStyleSelectWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorVisualizerWidget;
import com.tormetra.libaimusic.ui.AiMusicPlayActivity;
import com.tormetra.baselib.ui.SelectVideoActivity;
import com.tormetra.libimitation.mgr.ImitationManager;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;

public class UiTestActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Assigned only in createContentView; initView and onRelease both dereference it, so they
     * depend on that call having run first.
     */
    public PlanetHomeBinding binding;

    @Override
    public final void initView() {
        new Handler(Looper.getMainLooper());
        // binding.root is cast to the drag-listen widget, so the layout must place that widget
        // there or the cast throws ClassCastException.
        QuateTorDragListenWidget pawExplorerWidget = (QuateTorDragListenWidget) binding.root;
        // The audio file is expected under a test subfolder of the app-specific external files
        // directory.
        String path = getExternalFilesDir("test").getPath() + "/bgm_test.mp3";
        pawExplorerWidget.setAudioTrackImgRes(R.drawable.icon_ai_music_img_default_1);
        pawExplorerWidget.playAudio(283 * 1000, path);
        Button button1 = (Button) binding.titleText;
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UiTestActivity.this, AiMusicPlayActivity.class);
                startActivity(intent);
                // Opens the AI music player with a custom enter animation; passing 0 as the exit
                // animation gives the outgoing screen none.
                overridePendingTransition(R.anim.anim_ai_music_play_enter, 0);
            }
        });
        Button button2 = (Button) binding.counterText;
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = "这是一段火山语音合成的语音样例";
                String speaker = "BV001_streaming";
                String base64 = "";
                float speed = 1;
                float volume = 1;
                // Plays a fixed sample sentence with the given speaker id at speed and volume 1,
                // passing null as the last argument.
                TtsUtils.playTts(text, speaker, base64, speed, volume, null);
            }
        });


        // Starts MivoViaPlayActivity with no extras.
        Button components2 = (Button) binding.subtitleText;
        components2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UiTestActivity.this, MivoViaPlayActivity.class);
                startActivity(intent);
            }
        });

        Button secondaryControl = (Button) binding.secondaryControl;
        secondaryControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNavigator navigator = AppNavigator.getInstance();
                // The navigator's host must implement IApplication, or this cast throws
                // ClassCastException.
                IApplication host = (IApplication) navigator.host;
                Activity currentActivity = AppLifecycleManager.getCurrentActivity();
                // The popup is built on whichever activity AppLifecycleManager reports as current,
                // and onDestroy is called on it straight away.
                PopPointsOverPay popPointsOverPay = new PopPointsOverPay(currentActivity);
                popPointsOverPay.onDestroy();
            }
        });

        Button button3 = (Button) binding.overlayA;
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImitationManager instance = ImitationManager.getInstance();
                // Opens video selection with 5 as the duration argument and the shared
                // ImitationManager singleton.
                SelectVideoActivity.startForDuration(5, instance);
            }
        });


        Button primaryControl = (Button) binding.primaryControl;
        primaryControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ((Button) binding.headerImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        PickerOptions options = new PickerOptions();
        // registerForActivityResult must be called before the activity reaches the STARTED state,
        // so this registration belongs in setup code and cannot move into a click listener. A
        // toast appears only when the result is true.
        registerForActivityResult(options, result -> {
            if (result) {
                Toast.makeText(UiTestActivity.this, "同意", Toast.LENGTH_SHORT).show();
            }
        });

        Button button4 = (Button) binding.footerImage;
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ((Button) binding.planetsView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image-to-video history is a tab of the works page, not an activity of its own.
                Intent intent = new Intent(UiTestActivity.this, QuateTorHistoryPagerActivity.class);
                // Picks that tab by passing HomeTab.AI_IMG_VIDEO.id under the KEY_PAGE_FROM extra.
                intent.putExtra("KEY_PAGE_FROM", HomeTab.AI_IMG_VIDEO.id);
                startActivity(intent);
            }
        });

        RollingTextView overlayB = (RollingTextView) binding.overlayB;
        // Each text change animates over 2000 ms. The carry strategy rolls characters downward,
        // and adding CharOrder.Number gives the digits a sequence to roll through.
        overlayB.setAnimationDuration(2000);
        overlayB.setCharStrategy(Strategy.CarryAnimation(Direction.SCROLL_DOWN));
        overlayB.addCharOrder(CharOrder.Number);
        double availableSecond = 6.8;
        // String.valueOf(6.8) gives the text "6.8".
        overlayB.setText(String.valueOf(availableSecond));
    }

    @Override
    public final void initData() {

    }

    @NonNull
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @NonNull
    @Override
    public final View createContentView() {
        // Inflated without attaching to a parent. Lookups run in a fixed order and id is updated
        // before each one, so if any lookup returns null the thrown message names the first
        // missing view.
        View view = getLayoutInflater().inflate(2131558568, null, false);
        int id = 2131361910;
        QuateTorDragListenWidget widget = (QuateTorDragListenWidget) ViewLookup.findChildViewById(2131361910, view);
        if (widget != null) {
            id = 2131361931;
            QuateTorPicStyleSelectWidget widget1 = (QuateTorPicStyleSelectWidget) ViewLookup.findChildViewById(2131361931, view);
            if (widget1 != null) {
                id = 2131362075;
                Button button = (Button) ViewLookup.findChildViewById(2131362075, view);
                if (button != null) {
                    id = 2131362076;
                    Button button1 = (Button) ViewLookup.findChildViewById(2131362076, view);
                    if (button1 != null) {
                        id = 2131362077;
                        Button button2 = (Button) ViewLookup.findChildViewById(2131362077, view);
                        if (button2 != null) {
                            id = 2131362083;
                            Button button3 = (Button) ViewLookup.findChildViewById(2131362083, view);
                            if (button3 != null) {
                                id = 2131362087;
                                Button button4 = (Button) ViewLookup.findChildViewById(2131362087, view);
                                if (button4 != null) {
                                    id = 2131362088;
                                    Button button5 = (Button) ViewLookup.findChildViewById(2131362088, view);
                                    if (button5 != null) {
                                        id = 2131362089;
                                        Button button6 = (Button) ViewLookup.findChildViewById(2131362089, view);
                                        if (button6 != null) {
                                            id = 2131362091;
                                            Button button7 = (Button) ViewLookup.findChildViewById(2131362091, view);
                                            if (button7 != null) {
                                                id = 2131362092;
                                                Button button8 = (Button) ViewLookup.findChildViewById(2131362092, view);
                                                if (button8 != null) {
                                                    id = 2131363694;
                                                    RollingTextView rollingTextView = (RollingTextView) ViewLookup.findChildViewById(2131363694,
                                                            view);
                                                    if (rollingTextView != null) {
                                                        id = 2131364996;
                                                        QuateTorVisualizerWidget widget2 = (QuateTorVisualizerWidget) ViewLookup.findChildViewById(2131364996,
                                                                view);
                                                        if (widget2 != null) {
                                                            // The root must be a LinearLayout. The binding is
                                                            // stored before the root is returned, so initView
                                                            // can use it.
                                                            LinearLayout layout = (LinearLayout) view;
                                                            binding = new PlanetHomeBinding(layout, widget, widget1, button, button1,
                                                                    button2, button3, button4, button5, button6,
                                                                    button7, button8, rollingTextView, widget2);
                                                            return layout;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the last stored id
        // into its resource name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the base class; no permission result is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onRelease() {
        // Pauses the audio that initView started on the drag-listen widget; it reads binding, so
        // createContentView must already have run.
        QuateTorDragListenWidget pawExplorerWidget = (QuateTorDragListenWidget) binding.root;
        pawExplorerWidget.pauseWithCallback();
    }

}
