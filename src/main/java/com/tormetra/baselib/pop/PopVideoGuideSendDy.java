/*
 * Shows a dimmed guide popup that explains how to post a video from another app and offers to open
 * that app. onViewCreated builds the hint from HTML with an inline icon sized to the hint's text,
 * then wires the two buttons. Cancel dismisses. Send asks the current activity's package manager
 * whether the hard-coded package is installed, then either launches it or runs a not-installed
 * notice on the UI thread.
 */
package com.tormetra.baselib.pop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.AppContextHolder;

import com.tormetra.baselib.R;
import com.tormetra.baselib.utils.DouyinNotInstalledToast;
import com.tormetra.baselib.utils.PlaybackStats;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class PopVideoGuideSendDy extends BasePopupWindow implements View.OnClickListener{

    public TextView tvHint;
    public TextView tvCancel;
    public TextView tvSendDy;


    public PopVideoGuideSendDy(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_black_70));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_video_novel_guide_dy);
    }

    @Override
    public final void onViewCreated(View contentView) {
        tvHint = (TextView) contentView.findViewById(R.id.tv_hint);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvSendDy = (TextView) contentView.findViewById(R.id.tv_send_dy);

        String info = "打开抖音后点击“ <img src='icon'/> ”，" + "进入“相册”后选择视频";
        // Html.fromHtml calls this getter for each img tag; the null third argument means no
        // custom tag handler.
        tvHint.setText(Html.fromHtml(info, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                // Only the 'icon' source gets a drawable, and any other source returns null. The
                // bounds are the text size plus 24 wide and plus 14 high, so a 42 px hint font
                // gives a 66 by 56 px icon.
                if("icon".equals(source)){
                    drawable = AppContextHolder.getCurrentActivity().getDrawable(R.mipmap.dy_add_icon);
                    int textSize = (int) tvHint.getTextSize();
                    drawable.setBounds(0,0,textSize+24,textSize + 14);
                }

                return drawable;
            }
        },null));

        tvSendDy.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if(v == tvCancel){
            dismiss();
        }else if(v == tvSendDy){
            ArrayList taskList = PlaybackStats.taskList;
            boolean isInstallDy = false;
            // 检查是否安装了抖音
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, and the
                // catch below then sets isInstallDy to false.
                AppContextHolder.getCurrentActivity().getPackageManager().getPackageInfo("com.ss.android.ugc.aweme", 0);
                isInstallDy = true;
            } catch (PackageManager.NameNotFoundException e) {
                isInstallDy = false;
            }
            if(isInstallDy) {
                Intent launchIntentForPackage = AppContextHolder.getCurrentActivity().getPackageManager().getLaunchIntentForPackage("com.ss.android.ugc.aweme");
                AppContextHolder.getCurrentActivity().startActivity(launchIntentForPackage);
            }else {
                // The popup is not dismissed on either branch.
                AppContextHolder.getCurrentActivity().runOnUiThread(new DouyinNotInstalledToast());
            }
        }
    }
}
