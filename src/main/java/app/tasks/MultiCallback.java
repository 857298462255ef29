/*
 * Routes completions from futures, activity results, dialogs, file work, transforms and pickers
 * into the object held in target. Where one method serves several screens, kind picks the branch.
 * Each method casts target to its own type, so an instance works only for the callbacks that match
 * how it was built. Permission results become a click on a picker layout or a recorded denial.
 * Completer hooks store a result listener and return a label. Transform changes recompute each
 * output's rotation from a map.
 */
package app.tasks;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.util.Preconditions;

import app.encode.ImageCaptureSession;
import app.futures.FutureAdapter;
import app.media.Registrar;
import app.music.MusicPicker;
import app.observe.Observable;
import app.playback.SessionEvents;
import ppt.PptTabType;
import app.source.Source;
import app.surface.SurfaceTransform;
import app.tasks2.OutputConfig;
import app.tasks2.Rotator;

import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.baselib.ui.TakePhotoActivity;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationBannerVideoV2Activity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicToPicActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiChatFragment2;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.PermissionSettingsClickListener;
import com.tormetra.deepvideoAIgenerator.ui.fragments.PermissionTipClickListener2;
import com.tormetra.libaipicsing.CalnoVikMakeActivity;
import com.tormetra.libaipicsing.entities.CalnoVikMkSameEntity;
import com.tormetra.libaipicsing.viewModel.CalnoVikViewModel;
import com.tormetra.libaippt.ui.fragment.ElvoLiaConfigFragment;

import java.util.Map;
import java.util.Set;

import razerdp.basepopup.BasePopupWindow;

/* Callback shared by several listener types; kind selects the behaviour where a method serves more than one. */
public final class MultiCallback implements FutureAdapter.Completer, SurfaceTransform.TransformListener, Observable.Observer, Registrar, ActivityResultCallback, PopDeleteRemind.OnConfirmListener, FileUtils.FileCallback, Source.SourceListener, MusicPicker.OnMusicSelectListener {
    /**
     * Read by onActivityResult (7, 8, anything else) and onAttachCompleter (0, 1, anything else);
     * the other callbacks ignore it.
     */
    public final int kind;

    /**
     * Depending on the callback served, this holds an activity, fragment, session, exception or
     * map; every use casts it without a check, so a mismatch throws ClassCastException.
     */
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Passes the exception held in target to the surface entry's error hook.
     */
    @Override
    public final void accept(Object o) {
        ((SessionEvents.SurfaceEntry) o).onError((Exception) this.target);
    }

    @Override
    public final void onFinished(String str) {
        // A non-empty str is the picture to submit, otherwise the activity's picturePath is used;
        // inSameMode then chooses between submitPicture with the recorded audio path and
        // submitSame with the selected entity.
        CalnoVikMakeActivity activity = (CalnoVikMakeActivity) this.target;
        AiInspirationDetailEntity.ResultBean inspirationBean = activity.inspirationBean;
        // With no inspiration bean the same id sent to submitSame is the empty string.
        String sameId = inspirationBean != null ? String.valueOf(inspirationBean.getSameId()) : "";
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to picturePath.
        if (!TextUtils.isEmpty(str)) {
            if (activity.inSameMode) {
                CalnoVikViewModel calnoVikViewModel = activity.viewModel;
                String audioPath = activity.binding.uploadWidget.getAudioPath();
                calnoVikViewModel.submitPicture(0, str, audioPath, "", 1, 0, 0);
                return;
            }
            CalnoVikViewModel calnoVikViewModel2 = activity.viewModel;
            CalnoVikMkSameEntity calnoVikMkSameEntity = activity.selectedEntity;
            // selectedEntity must be set in this mode, since its id and newType are read directly.
            calnoVikViewModel2.submitSame(calnoVikMkSameEntity.id, calnoVikMkSameEntity.newType, 0, 0, str, sameId);
            return;
        } else if (activity.inSameMode) {
            // no new picture: fall back to the one already chosen
            CalnoVikViewModel calnoVikViewModel3 = activity.viewModel;
            String str3 = activity.picturePath;
            String audioPath2 = activity.binding.uploadWidget.getAudioPath();
            calnoVikViewModel3.submitPicture(0, str3, audioPath2, "", 1, 0, 0);
            return;
        } else {
            CalnoVikViewModel calnoVikViewModel4 = activity.viewModel;
            CalnoVikMkSameEntity calnoVikMkSameEntity2 = activity.selectedEntity;
            String str4 = activity.picturePath;
            // Same submission as the non-empty case above, with the stored picturePath in place of
            // the new picture.
            calnoVikViewModel4.submitSame(calnoVikMkSameEntity2.id, calnoVikMkSameEntity2.newType, 0, 0, str4, sameId);
            return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        // i2 counts granted storage permissions on the pre-33 path and starts from zero on every
        // call.
        int i = this.kind;
        int i2 = 0;
        switch (i) {
            case 7:
                AiInspirationBannerVideoV2Activity aiInspirationBannerVideoV2Activity = (AiInspirationBannerVideoV2Activity) this.target;
                Map map = (Map) obj;
                // From API 33 only the READ_MEDIA_IMAGES entry matters; other keys in the result
                // map are skipped.
                if (Build.VERSION.SDK_INT >= 33) {
                    for (String str : (Set<String>) map.keySet()) {
                        if (str.equals("android.permission.READ_MEDIA_IMAGES")) {
                            Boolean granted = (Boolean) map.get(str);
                            if (granted != null && granted) {
                                // Single-picture mode opens layoutNine; otherwise pickMode 1 opens
                                // layoutSeven and any other pickMode opens layoutEight.
                                if (aiInspirationBannerVideoV2Activity.isSinglePicMode()) {
                                    aiInspirationBannerVideoV2Activity.binding.layoutNine.performClick();
                                    return;
                                } else if (aiInspirationBannerVideoV2Activity.pickMode == 1) {
                                    aiInspirationBannerVideoV2Activity.binding.layoutSeven.performClick();
                                    return;
                                } else {
                                    aiInspirationBannerVideoV2Activity.binding.layoutEight.performClick();
                                    return;
                                }
                            } else {
                                // A denied or null grant records the denial; if the key is absent
                                // from the map, nothing happens at all.
                                ConfigPreferences.setStorePermissionDenied();
                            }
                        }
                    }
                    return;
                }
                // below API 33 both storage permissions have to be granted
                for (String str2 : (Set<String>) map.keySet()) {
                    Boolean granted2 = (Boolean) map.get(str2);
                    // Example: READ granted and WRITE denied leaves i2 at 1, so the denial branch
                    // runs; map keys are unique, so i2 reaches 2 only when both grants are true.
                    if ((str2.equals("android.permission.READ_EXTERNAL_STORAGE") || str2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && granted2 != null && granted2) {
                        i2++;
                    }
                }
                if (i2 == 2) {
                    if (aiInspirationBannerVideoV2Activity.isSinglePicMode()) {
                        aiInspirationBannerVideoV2Activity.binding.layoutNine.performClick();
                        return;
                    } else if (aiInspirationBannerVideoV2Activity.pickMode == 1) {
                        aiInspirationBannerVideoV2Activity.binding.layoutSeven.performClick();
                        return;
                    } else {
                        aiInspirationBannerVideoV2Activity.binding.layoutEight.performClick();
                        return;
                    }
                } else {
                    ConfigPreferences.setStorePermissionDenied();
                    return;
                }
            // Same permission handling as case 7, but a grant always clicks bottomPanel whatever
            // the picking mode.
            case 8:
                AiInspirationPicToPicActivity aiInspirationPicToPicActivity = (AiInspirationPicToPicActivity) this.target;
                Map map2 = (Map) obj;
                if (Build.VERSION.SDK_INT >= 33) {
                    for (String str3 : (Set<String>) map2.keySet()) {
                        if (str3.equals("android.permission.READ_MEDIA_IMAGES")) {
                            Boolean granted3 = (Boolean) map2.get(str3);
                            if (granted3 != null && granted3) {
                                aiInspirationPicToPicActivity.binding.bottomPanel.performClick();
                                return;
                            }
                            ConfigPreferences.setStorePermissionDenied();
                        }
                    }
                    return;
                }
                for (String str4 : (Set<String>) map2.keySet()) {
                    Boolean granted4 = (Boolean) map2.get(str4);
                    if ((str4.equals("android.permission.READ_EXTERNAL_STORAGE") || str4.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && granted4 != null && granted4) {
                        i2++;
                    }
                }
                if (i2 == 2) {
                    aiInspirationPicToPicActivity.binding.bottomPanel.performClick();
                    return;
                }
                ConfigPreferences.setStorePermissionDenied();
                return;
            default:
                // Any other kind treats the result as one Boolean camera-permission answer for the
                // chat fragment.
                AiChatFragment2 aiChatFragment2 = (AiChatFragment2) this.target;
                Boolean bool = (Boolean) obj;
                BasePopupWindow myBasePopup = aiChatFragment2.permissionTipPopup;
                // The permission tip popup is dismissed first, whatever the answer.
                if (myBasePopup != null) {
                    myBasePopup.dismiss();
                }
                if (bool.booleanValue()) {
                    // Even with permission granted, a device reporting no camera feature gets a
                    // short toast instead of the photo screen.
                    if (!aiChatFragment2.fragmentActivity.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                        Toast.makeText(aiChatFragment2.fragmentActivity, "该设备没有相机", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        TakePhotoActivity.start(aiChatFragment2.fragmentActivity, aiChatFragment2);
                        return;
                    }
                } else {
                    // On denial, a reminder offers two choices wired to the settings and tip
                    // listeners, and the denial is stored in preferences.
                    Context safeContext = aiChatFragment2.fragmentActivity;
                    PopReminder popReminder = new PopReminder(safeContext);
                    popReminder.showChoices("需要相机权限才能拍照", new PermissionSettingsClickListener(aiChatFragment2, popReminder, safeContext), new PermissionTipClickListener2(aiChatFragment2, popReminder));
                    popReminder.show();
                    ConfigPreferences.setStorePermissionRecordDenied();
                    return;
                }
        }
    }

    @Override
    public final void onConfirm() {
        // The delete reminder is dismissed before the selected records are deleted;
        // deleteRemindPop must be non-null here.
        ExchangeVideoFragment exchangeVideoFragment = (ExchangeVideoFragment) this.target;
        exchangeVideoFragment.deleteRemindPop.dismiss();
        exchangeVideoFragment.deleteSelectedRecords();
    }

    @Override
    public final String onAttachCompleter(FutureAdapter.ResultListener resultListener) {
        // Hands the result listener to whatever will complete it and returns a label describing
        // the future; z ends up false only when a completer is already set.
        boolean z = true;
        switch (this.kind) {
            // Kind 0 attaches the listener to the recorder's session with true and labels the
            // future TorchOn.
            case 0:
                ((CaptureHelper.ActiveRecordingRef) this.target).recorder.session.attach(resultListener, true);
                return "TorchOn";
            case 1:
                ReleaseSession releaseSession = (ReleaseSession) this.target;
                // Holding the lock makes the null check and the assignment one step, so two
                // concurrent attaches cannot both succeed.
                synchronized (releaseSession.lock) {
                    if (releaseSession.completer != null) {
                        z = false;
                    }
                    // Attaching again before the completer is cleared fails this check with
                    // IllegalStateException.
                    Preconditions.checkState(z, "Release completer expected to be null");
                    releaseSession.completer = resultListener;
                }
                // The label includes the release session's own string form.
                return "Release[session=" + releaseSession + "]";
            // Any other kind overwrites the image capture session's completer without checking for
            // an earlier one.
            default:
                ((ImageCaptureSession) this.target).completer = resultListener;
                return "RequestCompleteFuture";
        }
    }

    @Override
    public final void onTransformInfoChanged(SurfaceTransform.TransformInfo transformInfo) {
        // target maps each output's info to its rotator, and every entry is recomputed on each
        // transform change.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.target).entrySet()) {
            int rotationDegrees = transformInfo.getRotationDegrees();
            // The relative rotation is the transform's degrees minus the output's own rotation,
            // negated for mirrored outputs.
            int rotation = rotationDegrees - ((OutputConfig.Info) entry.getKey()).getRotation();
            // Example: transform 90 and output rotation 180 give -90, which normalises to 270; if
            // mirrored it becomes 90 and stays 90.
            if (((OutputConfig.Info) entry.getKey()).isMirrored()) {
                rotation = -rotation;
            }
            // normalise into [0, 360)
            ((Rotator) entry.getValue()).setRotation(((rotation % 360) + 360) % 360, -1);
        }
    }

    /**
     * Switches the config fragment to the chosen presentation tab.
     */
    @Override
    public final void onPptSelected(PptTabType pptTabType) {
        ((ElvoLiaConfigFragment) this.target).switchTab(pptTabType);
    }
}
