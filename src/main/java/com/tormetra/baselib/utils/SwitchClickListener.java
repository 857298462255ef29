/*
 * One click listener that picks its action from mode and reads target, id and data through casts
 * fixed per mode, so each caller must pass the matching types. Mode 0 dismisses a PopReminder and
 * opens this app's system settings page. Mode 1 changes the selected scene template, mode 2
 * toggles a voice item's play flag, and every other mode selects a presentation template and opens
 * its preview. A wrong pairing of mode and types throws ClassCastException when clicked.
 */
package com.tormetra.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.tormetra.baselib.entities.ChatToolsSceneModeEntity;
import com.tormetra.baselib.pop.PopReminder;
import com.tormetra.deepvideoAIgenerator.adapters.SceneModeAdapter2;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SceneTemplateFragment;
import com.tormetra.libaiperson.entities.AiPreCharacterEntity;
import com.tormetra.libaippt.entities.PowerPointTemplateEntity;
import com.tormetra.libaippt.ui.PowerPointImageDetailActivity;
import com.tormetra.libaippt.ui.PowerPointWebActivity;
import com.tormetra.libaippt.ui.fragment.ElvoLiaConfigFragment;
import ppt.TemplateAdapter;
import ai.person.adapter.SoundAdapter;
import app.tasks.CallbackHub;
import app.tasks.DispatchListener;

import java.io.Serializable;

/**
 * view点击事件转发
 */
public final class SwitchClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final int id;
    public final Object data;

    public SwitchClickListener(int id, int mode, Object target, Serializable data) {
        this.mode = mode;
        this.target = target;
        this.id = id;
        this.data = data;
    }

    // 构造方法
    public SwitchClickListener(Object target, Object data, int id, int mode) {
        // Sets the same fields as the other constructor with parameters in a different order, and
        // here data is not limited to Serializable.
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.id = id;
    }

    // 根据 mode 分发点击事件
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // 关闭弹窗
                ((PopReminder) target).dismiss();
                // data must be an Activity context here, and id becomes the request code for the
                // settings screen.
                goToSettingAct((Context) data, id);
                break;
            case 1:
                SceneModeAdapter2 thisAdapter = (SceneModeAdapter2) target;
                int index = id;
                ChatToolsSceneModeEntity.TemplateListBean bean = (ChatToolsSceneModeEntity.TemplateListBean) data;
                // Clicking the already selected item does nothing, so the template is not refilled
                // and the list is not redrawn.
                if (index == thisAdapter.selectedIndex)
                    return;
                thisAdapter.selectedIndex = index;
                thisAdapter.notifyDataChanged();
                if (thisAdapter.listener != null) {
                    // The listener must be a CallbackHub whose target is the SceneTemplateFragment
                    // that receives the chosen template.
                    SceneTemplateFragment fragment = (SceneTemplateFragment) ((CallbackHub) thisAdapter.listener).target;
                    fragment.fillTemplate(true, bean);
                }
                break;
            case 2:
                SoundAdapter thisAdapter2 = (SoundAdapter) target;
                int mParam2 = id;
                AiPreCharacterEntity.ResultBean.TimbreListBean listBean = (AiPreCharacterEntity.ResultBean.TimbreListBean) data;
                thisAdapter2.selectedPosition = mParam2;
                // The play flag flips on each click: a playing item stops and reports
                // onSoundCleared, while an idle one starts and reports onSoundSelected with its
                // position.
                if (listBean.getPlay()) {
                    listBean.setPlay(false);
                    if (thisAdapter2.listener != null) {
                        thisAdapter2.listener.onSoundCleared();
                    }
                } else {
                    listBean.setPlay(true);
                    if (thisAdapter2.listener != null) {
                        thisAdapter2.listener.onSoundSelected(listBean, mParam2);
                    }
                }
                thisAdapter2.notifyDataChanged();
                break;
            default:
                TemplateAdapter thisAdapter3 = (TemplateAdapter) target;
                PowerPointTemplateEntity.ResultBean resultBean = (PowerPointTemplateEntity.ResultBean) data;
                int position = id;
                // Only an unselected item changes the selection; an already selected one still
                // goes on to open its preview.
                if (!resultBean.isSelectState()) {
                    thisAdapter3.selectPosition(position);
                }
                if (thisAdapter3.listener != null) {
                    ElvoLiaConfigFragment pptConfigFragment = (ElvoLiaConfigFragment) ((DispatchListener) thisAdapter3.listener).target;
                    // getV() of 0 opens the web preview with the task id and template name; any
                    // other value opens the image detail screen with the whole item.
                    if (resultBean.getV() == 0) {
                        PowerPointWebActivity.startPreview(pptConfigFragment.fragmentActivity, resultBean.getTaskId(), position, resultBean.getTemplateName(), pptConfigFragment.launcher);
                    } else {
                        PowerPointImageDetailActivity.startPreview(pptConfigFragment.fragmentActivity, position, resultBean, pptConfigFragment.launcher);
                    }
                }
                break;
        }
    }

    /**
     * Opens the system app details page for this package; context must be an Activity, or the cast
     * throws.
     */
    private void goToSettingAct(Context context, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
