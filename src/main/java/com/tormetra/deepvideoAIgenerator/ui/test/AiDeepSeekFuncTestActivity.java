/*
 * A debug screen that edits three text values and a picture path stored on the UserManage user
 * bean, and can turn on a debug flag. initView fills the inputs from the bean, registers a picture
 * launcher and a permission launcher, hands both to the upload widget, and then restores any saved
 * picture. Picking a picture stores its resolved path and saves the bean; clearing the picture in
 * the widget stores an empty path. Tapping the title text copies the three inputs into the bean,
 * sets the flag, saves and closes the screen.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.baselib.widgets.AiMusclePictureUploadWidget;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.ui.binding.MusclePictureUploadBinding;

import androidx.activity.result.contract.ActivityResultContracts;

import views.ViewFinder;

public class AiDeepSeekFuncTestActivity extends BaseBindActivity<BasePresenter> {
    public MusclePictureUploadBinding binding;
    /**
     * Set in initView to the binding's title text view; clicks on it commit the settings.
     */
    public TextView debugButton;
    /**
     * Launcher for starting an activity for a result; the result goes to onPicturePicked, and the
     * upload widget also receives the launcher.
     */
    public ActivityResultLauncher imagePicker;
    /**
     * The binding's thirdInput, which edits aiDeepSeekMind.
     */
    public EditText mindInput;
    /**
     * The binding's secondInput, which edits aiDeepSeekPrompts.
     */
    public EditText promptsInput;

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public void onRelease() {
    }

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public View createContentView() {
        // i holds the ID of the current lookup, so the first child that comes back null is named
        // in the exception through getResourceName.
        View inflate = getLayoutInflater().inflate(2131558438, null, false);
        int i = 2131361953;
        AiMusclePictureUploadWidget containerGroup = (AiMusclePictureUploadWidget) ViewFinder.findChild(2131361953, inflate);
        if (containerGroup != null) {
            i = 2131362003;
            QuateTorTopBarView topBar = (QuateTorTopBarView) ViewFinder.findChild(2131362003, inflate);
            if (topBar != null) {
                i = 2131362526;
                EditText firstInput = (EditText) ViewFinder.findChild(2131362526, inflate);
                if (firstInput != null) {
                    i = 2131362530;
                    EditText secondInput = (EditText) ViewFinder.findChild(2131362530, inflate);
                    if (secondInput != null) {
                        i = 2131362533;
                        EditText thirdInput = (EditText) ViewFinder.findChild(2131362533, inflate);
                        if (thirdInput != null) {
                            i = 2131364225;
                            TextView titleText = (TextView) ViewFinder.findChild(2131364225, inflate);
                            if (titleText != null) {
                                // Built only when all six children were found.
                                this.binding = new MusclePictureUploadBinding((ConstraintLayout) inflate, containerGroup, topBar, firstInput, secondInput, thirdInput, titleText);
                                return this.binding.getRoot();
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Commit sets the debug flag and copies every input into the bean, saves once and then
        // finishes; firstInput is stored as aiDeepSeekCopy.
        if (view == this.debugButton) {
            Toast.makeText(this, "已开启调试模式", Toast.LENGTH_SHORT).show();
            UserManage.getUserBean().isMoyingDebugTest = true;
            UserManage.getUserBean().aiDeepSeekMind = this.mindInput.getText().toString();
            UserManage.getUserBean().aiDeepSeekPrompts = this.promptsInput.getText().toString();
            UserManage.getUserBean().aiDeepSeekCopy = ((EditText) this.binding.firstInput).getText().toString();
            UserManage.saveUserBean();
            finish();
        }
    }

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public void initData() {
    }

    @Override // com.tormetra.baselib.base.BaseBindActivity
    public void initView() {
        // The binding's fields are mapped here: thirdInput edits aiDeepSeekMind, secondInput edits
        // aiDeepSeekPrompts, and titleText becomes the commit button.
        this.mindInput = (EditText) this.binding.thirdInput;
        this.promptsInput = (EditText) this.binding.secondInput;
        this.debugButton = this.binding.titleText;
        this.debugButton.setOnClickListener(this);
        this.mindInput.setText(UserManage.getUserBean().aiDeepSeekMind);
        this.promptsInput.setText(UserManage.getUserBean().aiDeepSeekPrompts);
        ((EditText) this.binding.firstInput).setText(UserManage.getUserBean().aiDeepSeekCopy);
        // Both launchers are registered during setup, because androidx requires
        // registerForActivityResult to be called before the activity reaches STARTED.
        ActivityResultContracts.StartActivityForResult resultContract = new ActivityResultContracts.StartActivityForResult();
        this.imagePicker = registerForActivityResult(resultContract, new ActivityResultCallback() {
            @Override
            public final void onActivityResult(Object obj) {
                AiDeepSeekFuncTestActivity.this.onPicturePicked((ActivityResult) obj);
            }
        });
        ActivityResultContracts.RequestMultiplePermissions permissionsContract = new ActivityResultContracts.RequestMultiplePermissions();
        ActivityResultLauncher launcher = registerForActivityResult(permissionsContract, new ActivityResultCallback() {
            @Override
            public final void onActivityResult(Object obj) {
                AiDeepSeekFuncTestActivity.this.onPermissionsResult((Map) obj);
            }
        });
        // The widget starts the picker and the permission request through these fields, and their
        // results come back to onPicturePicked and onPermissionsResult in this activity.
        AiMusclePictureUploadWidget widget = (AiMusclePictureUploadWidget) this.binding.containerGroup;
        widget.pictureLauncher = (ActivityResultLauncher<Intent>) this.imagePicker;
        widget.permissionLauncher = launcher;
        // When the user clears the picture in the widget, the stored path is wiped as well.
        widget.setOnPictureUploadStateListener(new AiMusclePictureUploadWidget.OnPictureUploadStateListener() {
            @Override
            public final void onPictureCleared() {
                AiDeepSeekFuncTestActivity.this.clearSavedPicture();
            }
        });
        // Restores a previously saved picture by first preparing the widget and then showing the
        // stored path.
        if (!TextUtils.isEmpty(UserManage.getUserBean().aiDeepSeekImg)) {
            ((AiMusclePictureUploadWidget) this.binding.containerGroup).prepareUpload();
            ((AiMusclePictureUploadWidget) this.binding.containerGroup).showPicture(UserManage.getUserBean().aiDeepSeekImg);
        }
    }

    private void onPicturePicked(ActivityResult activityResult) {
        // -1 is Activity.RESULT_OK, so a cancelled pick leaves the saved path unchanged.
        if (activityResult.getResultCode() == -1) {
            showLoading();
            Intent data = activityResult.getData();
            Uri data2 = data.getData();
            // The content URI is resolved to a file path for storage, while the widget gets the
            // whole result Intent.
            String dataColumnPath = FileUtils.getDataColumnPath(this, data2);
            UserManage.getUserBean().aiDeepSeekImg = dataColumnPath;
            ((AiMusclePictureUploadWidget) this.binding.containerGroup).setUploadedPicture(data);
            // The bean is saved after the widget update, with the loading indicator shown across
            // the resolve and the save.
            UserManage.saveUserBean();
            hideLoading();
        }
    }

    private void onPermissionsResult(Map map) {
        int i = 0;
        Set<String> keySet = map.keySet();
        // On API 33 and later only READ_MEDIA_IMAGES counts, and the first matching key decides.
        // If granted, the upload is retried by clicking the widget's button; otherwise the denial
        // is recorded. If the key is absent, nothing happens.
        if (Build.VERSION.SDK_INT >= 33) {
            Iterator<String> it = keySet.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String next = it.next();
                if (next.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = (Boolean) map.get(next);
                    if (bool != null && bool.booleanValue()) {
                        ((AiMusclePictureUploadWidget) this.binding.containerGroup).uploadButton.performClick();
                    } else {
                        ConfigPreferences.setStorePermissionDenied();
                    }
                    return;
                }
            }
        } else {
            // Below API 33 both storage permissions must be granted. Example: READ granted and
            // WRITE denied gives i = 1, so the denial is recorded and the upload is not retried.
            for (String str : keySet) {
                Boolean bool2 = (Boolean) map.get(str);
                if ((str.equals("android.permission.READ_EXTERNAL_STORAGE") || str.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool2 != null && bool2.booleanValue()) {
                    i++;
                }
            }
            // Map keys are unique, so i reaches 2 only when both storage keys were present and
            // granted.
            if (i == 2) {
                ((AiMusclePictureUploadWidget) this.binding.containerGroup).uploadButton.performClick();
            } else {
                ConfigPreferences.setStorePermissionDenied();
            }
        }
    }

    /**
     * Writes an empty path and saves, so the TextUtils.isEmpty check in initView skips restoring a
     * picture next time.
     */
    private void clearSavedPicture() {
        UserManage.getUserBean().aiDeepSeekImg = "";
        UserManage.saveUserBean();
    }
}
