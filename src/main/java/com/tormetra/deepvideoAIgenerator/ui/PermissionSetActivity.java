/*
 * Lists the app's permission settings in a RecyclerView and reacts to taps on them. initData
 * builds the entries, adding one more only for two specific channel values, and hands them to a
 * PermissionSetAdapter with this activity as item listener. onItemSelected then branches on the
 * entry id: one id opens the system app details settings, one does nothing, and the rest show a
 * PermissionSetReminder popup with the entry's name and explanation.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.TextAndListHelpers;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.PermissionSetEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PermissionSetReminder;
import com.tormetra.deepvideoAIgenerator.adapters.PermissionSetAdapter;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.ui.binding.RecyclerPanelBinding;
import views.ViewLookup;

import java.util.ArrayList;

public class PermissionSetActivity extends BaseBindActivity<BasePresenter> implements BaseViewHolder.ItemSelectListener {
    /** No extra intent flags when this screen is opened. */
    public static final int NO_FLAG = 0x00;
    public RecyclerPanelBinding binding;
    public ImageView backButton;
    public RecyclerView recyclerView;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == this.backButton) {
            finish();
        }
    }

    /**
     * Builds a URI of the form package:<this app's package name>, so the system settings screen
     * opens on this app's own details page.
     */
    public final void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse(TextAndListHelpers.newBuilder("package:").append(getPackageName()).toString()));
        startActivity(intent);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558533, null, false);
        // i holds the id of the child currently being looked up, for the error message
        int i = 2131362951;
        // Same lookup chain as the other screens; the third child is only checked for presence,
        // then passed to the binding.
        ImageView imageView = (ImageView) ViewLookup.findChild(2131362951, view);
        if (imageView != null) {
            i = 2131363580;
            RecyclerView list = (RecyclerView) ViewLookup.findChild(2131363580, view);
            if (list != null) {
                i = 2131364979;
                View extraView = ViewLookup.findChild(2131364979, view);
                if (extraView != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    this.binding = new RecyclerPanelBinding(layout, imageView, list, extraView, 0);
                    return layout;
                }
            }
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(s);
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void initData() {
        // Ids 1 and 2 (album/storage and microphone) carry a name and an explanation for the
        // popup. Id 10 ("other permissions") has only a name, since tapping it opens system
        // settings instead.
        ArrayList<PermissionSetEntity> data = new ArrayList<>();
        data.add(new PermissionSetEntity(1, "相册/存储权限", "关闭后，将无法上传图片或视频进行AI生成，也无法下载已生成的作品"));
        data.add(new PermissionSetEntity(2, "麦克风权限", "关闭后，将无法再使用聊一聊以及AI工具中的语音输入功能"));
        data.add(new PermissionSetEntity(10, "其他权限"));
        // Id 3 (the biometric information switch) is added only when the channel equals one of the
        // two listed values; onItemSelected ignores taps on it.
        String channel = UserManage.getUmChannel();
        if (channel.equals("oppo") || channel.equals("moying")) {
            data.add(new PermissionSetEntity(3, "生物信息授权开关", "关闭后，将无法再使用聊一聊以及AI工具中的语音输入功能"));
        }
        BaseRecyclerAdapter adapter = new PermissionSetAdapter(this);
        adapter.setData(data);
        adapter.itemClickListener = this;
        // recyclerView is the field assigned in initView, so this needs initView to have run
        // before initData.
        TextAndListHelpers.setLinearLayout(1, this.recyclerView);
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public final void initView() {
        this.backButton = (ImageView) this.binding.headerView;
        this.recyclerView = this.binding.listView;
        this.backButton.setOnClickListener(this);
    }

    @Override
    public final void onItemSelected(BaseViewHolder holder, Object data, int index) {
        PermissionSetEntity entity = (PermissionSetEntity) data;
        // Id 10 goes to system settings and id 3 is ignored. Every other id gets a reminder popup
        // filled with the entry's name and explanation, whose listener is a
        // PermissionSetReminderListener bound to this activity.
        if (entity.id == 10) {
            openAppSettings();
        } else if (entity.id != 3) {
            String name = entity.name;
            String remind = entity.remind;
            PermissionSetReminderListener listener = new PermissionSetReminderListener(this);
            PermissionSetReminder reminder = new PermissionSetReminder(this);
            reminder.nameText.setText(name);
            reminder.remindText.setText(remind);
            reminder.listener = listener;
            reminder.showPopupWindow();
        }
    }
}
