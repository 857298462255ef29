/*
 * A test screen where the user picks frame pictures and enters a script, a video size and a frame
 * time, all saved in the user bean reached through UserManage. createContentView builds the
 * VideoUploadBinding that initView reads. Frames live in two parallel places: pictureWidgets,
 * where index i holds the widget tagged i, and mivoViaFuncTestFrameMap, which maps that index to
 * the chosen file path; slot 0 is the layout's pictureUploader. Every widget shares one picture
 * launcher and one permission launcher, and both callbacks read UserManage.unusedCounterB to
 * decide which slot a result belongs to. initView restores the saved values, and tapping
 * statusText sets the debug flag and closes the screen.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.AppInit;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.widgets.AiMusclePictureUploadWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorFuncTestVideoUploadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.ui.binding.VideoUploadBinding;
import contract.LauncherOptions;
import androidx.activity.result.contract.ActivityResultContracts;
import views.ViewFinder;
import app.NoOpTextWatcher;

/**
 * <pre>
 *     desc   : AI项目Ai视频测试页
 * </pre>
 */
public class MivoViaFuncTestActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Key 0 in mivoViaFuncTestFrameMap and in pictureWidgets always refers to the pictureUploader
     * from the layout. Widgets added later take keys 1 and up.
     */
    public static final int DEFAULT_INDEX = 0;
    //视频脚本输入框
    public EditText nameInput;
    //默认动画图片widget
    public AiMusclePictureUploadWidget pictureUploader;

    /**
     * Its clicks are routed to this activity's onClick through setOnClickListener(this) at the end
     * of initView.
     */
    public TextView statusText;

    /**
     * Raw list of AiMusclePictureUploadWidget items, cast on every read. The list index equals the
     * view tag that addPictureWidget assigns, and index 0 is pictureUploader.
     */
    public ArrayList pictureWidgets;

    //固定动画视频上传View
    public QuateTorFuncTestVideoUploadView videoUploader;

    public EditText descInput;
    public EditText titleInput;
    /**
     * Its result is a map from permission name to a Boolean grant flag, read in the callback
     * registered in initView.
     */
    public ActivityResultLauncher permissionLauncher;
    public ActivityResultLauncher pictureLauncher;
    public VideoUploadBinding binding;

    @Override
    public void initData() {

    }

    @Override
    public View createContentView() {
        // Binds the layout's child views; a missing required view aborts with its resource name
        View view = getLayoutInflater().inflate(2131558497, null, false);
        // As in the other lookups, missingId always names the ID currently being searched, so the
        // throw reports the first view not found.
        int missingId = 2131362007;
        AiMusclePictureUploadWidget pictureWidget = (AiMusclePictureUploadWidget) ViewFinder.findChildViewById(2131362007, view);
        if (pictureWidget != null) {
            missingId = 2131362008;
            QuateTorFuncTestVideoUploadView videoView = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(2131362008, view);
            if (videoView != null) {
                missingId = 2131362065;
                Button button = (Button) ViewFinder.findChildViewById(2131362065, view);
                if (button != null) {
                    missingId = 2131362522;
                    EditText firstInput = (EditText) ViewFinder.findChildViewById(2131362522, view);
                    if (firstInput != null) {
                        missingId = 2131362527;
                        EditText secondInput = (EditText) ViewFinder.findChildViewById(2131362527, view);
                        if (secondInput != null) {
                            missingId = 2131362557;
                            // The scroll view here and the two TextViews below are only checked
                            // for presence; they are not passed into the binding.
                            if ((NestedScrollView) ViewFinder.findChildViewById(2131362557, view) != null) {
                                missingId = 2131362560;
                                EditText thirdInput = (EditText) ViewFinder.findChildViewById(2131362560, view);
                                if (thirdInput != null) {
                                    missingId = 2131362758;
                                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362758, view);
                                    if (imageView != null) {
                                        missingId = 2131363192;
                                        LinearLayoutCompat formLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(2131363192,
                                                view);
                                        if (formLayout != null) {
                                            missingId = 2131364084;
                                            if ((TextView) ViewFinder.findChildViewById(2131364084, view) != null) {
                                                missingId = 2131364085;
                                                if ((TextView) ViewFinder.findChildViewById(2131364085, view) != null) {
                                                    missingId = 2131364225;
                                                    TextView textView = (TextView) ViewFinder.findChildViewById(2131364225, view);
                                                    if (textView != null) {
                                                        // The root is cast to ConstraintLayout; a different
                                                        // root type fails with a ClassCastException.
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        binding = new VideoUploadBinding(root, pictureWidget, videoView, button,
                                                                firstInput, secondInput, thirdInput, imageView, formLayout, textView);
                                                        return root;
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
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void initView() {
        nameInput = binding.nameInput;
        pictureUploader = binding.pictureUploader;
        videoUploader = binding.videoUploader;
        descInput = binding.descInput;
        titleInput = binding.titleInput;
        statusText = binding.statusText;
        pictureWidgets = new ArrayList<>();
        pictureLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult()
                ,
                result -> {
                    // A cancelled pick changes nothing. On RESULT_OK the returned URI is turned
                    // into a file path, which is stored under the slot read from
                    // UserManage.unusedCounterB and then shown in that slot's widget.
                    if (result.getResultCode() == RESULT_OK) {
                        showLoading();
                        Intent intent = result.getData();
                        int position = UserManage.unusedCounterB;
                        Uri uri = intent.getData();
                        String sourcePath = AppDirUtils.getDataColumnPath(this, uri);
                        UserManage.getUserBean().mivoViaFuncTestFrameMap.put(position,sourcePath);
                        UserManage.saveUserBean();
                        // Slot 0 is filled through pictureUploader. It is the same object as
                        // pictureWidgets.get(0), because binding.pictureUploader was added to the
                        // list first.
                        if (position == 0) {
                            pictureUploader.setUploadedPicture(intent);
                        } else {
                            ((AiMusclePictureUploadWidget) pictureWidgets.get(position)).setUploadedPicture(intent);
                        }
                        hideLoading();
                    }
                }
        );

        this.permissionLauncher = this.registerForActivityResult(
                new LauncherOptions()
                , result -> {
                    Set<String> keys = result.keySet();
                    // On Android 13 and above, only READ_MEDIA_IMAGES decides. A grant re-clicks
                    // the current slot's upload button so the picker opens. A denial or a null
                    // value calls setStorePermissionDenied. The loop stops at that key, and if the
                    // key is absent nothing happens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        for (String key : keys) {
                            if (key.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                                Boolean value = result.get(key);
                                if (value != null && value) {
                                    //Android13 拥有相册权限跳转系统相册
                                    int position = UserManage.unusedCounterB;
                                    if (position == 0) {
                                        pictureUploader.uploadButton.performClick();
                                    } else {
                                        ((AiMusclePictureUploadWidget) pictureWidgets.get(position)).uploadButton.performClick();
                                    }
                                } else {
                                    AppInit.setStorePermissionDenied();
                                }
                                break;
                            }
                        }
                    } else {
                        // Below Android 13, both storage permissions must be granted. index counts
                        // the true results for READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE,
                        // so one grant and one denial gives 1, which leads to
                        // setStorePermissionDenied.
                        int index = 0;
                        for (String key : keys) {
                            if (key.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || key.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Boolean value = result.get(key);
                                if (value != null && value) {
                                    index++;
                                }
                            }
                        }
                        if (index == 2) {
                            int position = UserManage.unusedCounterB;
                            if (position == 0) {
                                pictureUploader.uploadButton.performClick();
                            } else {
                                ((AiMusclePictureUploadWidget) pictureWidgets.get(position)).uploadButton.performClick();
                            }
                        } else {
                            AppInit.setStorePermissionDenied();
                        }
                    }
                }
        );

        pictureUploader.pictureLauncher = pictureLauncher;
        pictureUploader.permissionLauncher = permissionLauncher;
        // The layout widget takes tag 0. Clearing it writes an empty path under key 0 instead of
        // removing the key, and the restore loop below skips empty paths.
        pictureUploader.setViewTag(0);
        pictureUploader.setOnPictureUploadStateListener(() -> {
            UserManage.getUserBean().mivoViaFuncTestFrameMap.put(DEFAULT_INDEX,"");
            UserManage.saveUserBean();
        });
        // Added first, so the layout widget occupies index 0 and addPictureWidget numbers new
        // widgets from 1.
        pictureWidgets.add(binding.pictureUploader);

        binding.previewImage.setOnClickListener(v -> {
            addPictureWidget();
        });
        // Removes the last slot. The index is formLayout's child count minus one: with three
        // children, child 2, pictureWidgets entry 2 and map key 2 are dropped. Nothing is removed
        // while only one widget is left.
        binding.submitButton.setOnClickListener(v -> {
            int counter = binding.formLayout.getChildCount();
            if (pictureWidgets.size() == 1) return;
            View childView2 = binding.formLayout.getChildAt(counter - 1);
            binding.formLayout.removeView(childView2);
            HashMap<Integer, String> imgMap = UserManage.getUserBean().mivoViaFuncTestFrameMap;
            pictureWidgets.remove(counter - 1);
            // The stored path for the last slot is removed as well.
            if (imgMap.containsKey(counter - 1)) {
                UserManage.getUserBean().mivoViaFuncTestFrameMap.remove(counter - 1);
                UserManage.saveUserBean();
            }
        });
        videoUploader.loadFuncTestVideo(3000);
        nameInput.addTextChangedListener(new NoOpTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty text is ignored, so emptying the script box leaves the saved script and
                // its pieces as they were.
                if (TextUtils.isEmpty(text)) return;
                UserManage.getUserBean().mivoViaFuncTestScript = text;
                UserManage.saveUserBean();
                int strCounter = text.length();
                HashMap<Integer,String> pathMap = UserManage.getUserBean().mivoViaFuncTestFrameMap;
                if (pathMap != null && pathMap.size() > 0) {
                    // The script is cut into equal pieces, one per stored frame. For example, 10
                    // characters and 2 frames give a counter of 5, so piece 0 is substring(0, 5)
                    // and piece 1 is substring(5, 10).
                    int counter = strCounter / pathMap.size();
                    // pathMap.size also counts keys whose path was cleared to an empty string. Any
                    // remainder is dropped: with 10 characters and 3 entries the counter is 3, the
                    // pieces are [0,3), [3,6) and [6,9), and the last character lands in no piece.
                    for (int i = 0; i < Math.min(pictureWidgets.size(), pathMap.size()); ++i) {
                        String value = text.substring(i * counter, counter * (i + 1));
                        UserManage.getUserBean().aiFuncTestFrameScriptMap.put(i,value);
                    }
                    UserManage.saveUserBean();
                }
            }
        });
        descInput.addTextChangedListener(new NoOpTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Saved trimmed on every edit; onClick later checks the saved value for a '*'.
                UserManage.getUserBean().aiFuncTestVideoSize = text.trim();
                UserManage.saveUserBean();
            }
        });
        titleInput.addTextChangedListener(new NoOpTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                UserManage.getUserBean().aiFuncTestFrameTime = CommonUtils.parseInt(text);
                UserManage.saveUserBean();
            }
        });
        // Restoring runs after the watchers are attached, so setText on nameInput fires
        // afterTextChanged, which saves the script again and recomputes its pieces. Likewise,
        // titleInput re-saves the parsed frame time.
        String script = UserManage.getUserBean().mivoViaFuncTestScript;
        String videoSize = UserManage.getUserBean().aiFuncTestVideoSize;
        int frameTime = UserManage.getUserBean().aiFuncTestFrameTime;
        if (!TextUtils.isEmpty(script)) {
            nameInput.setText(script);
        }
        if (!TextUtils.isEmpty(videoSize)) {
            descInput.setText(videoSize.trim());
        }
        // Always written, so an unset frame time is shown as "0".
        titleInput.setText(String.valueOf(frameTime));
        HashMap<Integer,String> map = UserManage.getUserBean().mivoViaFuncTestFrameMap;
        Set<Integer> set = map.keySet();
        // Key 0 refills the layout widget. Every other non-empty key appends widgets up to its
        // index and fills it.
        for (Object o : set) {
            // Key 0 refills the layout widget in place. For any other key, widgets are appended
            // until that index exists. With saved keys 0 and 2, key 2 creates widgets 1 and 2 and
            // fills only widget 2, so widget 1 stays empty.
            int position = (int) o;
            String value = map.get(position);
            if (TextUtils.isEmpty(value)) continue;
            if (position == 0) {
                pictureUploader.clearPicture();
                pictureUploader.setPicturePath(value);
            } else {
                while (pictureWidgets.size() <= position) {
                    addPictureWidget();
                }
                if (pictureWidgets.size() == 1) break;
                ((AiMusclePictureUploadWidget) pictureWidgets.get(position)).clearPicture();
                ((AiMusclePictureUploadWidget) pictureWidgets.get(position)).setPicturePath(value);
            }
        }
        statusText.setOnClickListener(this);
    }

    /**
     * Appends one full-width, 160dp picture slot to formLayout. Its index and tag equal the
     * current list size, so the first widget added after pictureUploader gets 1.
     */
    public void addPictureWidget() {
        AiMusclePictureUploadWidget pictureWidget = new AiMusclePictureUploadWidget(this);
        int position = pictureWidgets.size();
        pictureWidget.setOnPictureUploadStateListener(() -> {
            // Reads viewTag when the clear event fires, and writes an empty path under that key
            // instead of removing it.
            UserManage.getUserBean().mivoViaFuncTestFrameMap.put(pictureWidget.viewTag, "");
            UserManage.saveUserBean();
        });

        pictureWidget.pictureLauncher = pictureLauncher;
        pictureWidget.permissionLauncher = permissionLauncher;
        // The tag is the slot number the launchers act on, and it must match the widget's index in
        // pictureWidgets.
        pictureWidget.setViewTag(position);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, DimenUtils.dpToPx(160));
        binding.formLayout.addView(pictureWidget, itemParams);
        pictureWidgets.add(pictureWidget);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == statusText) {
            Toast.makeText(MivoViaFuncTestActivity.this, "已开启调试模式", Toast.LENGTH_SHORT).show();
            //保存判断是否开启功能调试
            UserManage.getUserBean().isMoyingDebugTest = true;
            UserManage.saveUserBean();
            // Saves the script even when it is empty, unlike the nameInput watcher, which skips
            // empty text.
            String script = nameInput.getText().toString();
            UserManage.getUserBean().mivoViaFuncTestScript = script;
            UserManage.saveUserBean();
            String videoSize = UserManage.getUserBean().aiFuncTestVideoSize;
            // A size without '*' only triggers a warning; the debug flag is already saved and the
            // screen still finishes.
            if (!videoSize.contains("*")) {
                Toast.makeText(MivoViaFuncTestActivity.this, "视频尺寸格式不对", Toast.LENGTH_SHORT).show();
            }
            this.finish();
        }
    }
}
