/*
 * Shows the personal-information collection list. onCreate sets the title, hands the close
 * button's clicks to ClickDispatcher with code 1, then adds three text rows for each INFO_LIST
 * entry to the list container. row builds each styled TextView.
 */
package com.tormetra.personinfolibrary;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.deepvideoAIgenerator.R;

import click.ClickDispatcher;

/**
 * 个人信息收集清单: lists the personal information the app collects, what each is used for and
 * when it is collected. Opened from the personal center.
 */
public class PersonInfoActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;

    /** One row per kind of information: name, purpose, when it is collected. */
    private static final String[][] INFO_LIST = {
            {"手机号码", "用于手机号登录、会员账号换绑时验证身份", "使用手机号登录或换绑账号时"},
            {"微信授权信息", "用于微信登录及微信支付开通会员", "选择微信登录或微信支付时"},
            {"设备信息（品牌、型号、系统版本）", "用于适配机型、统计与排查故障", "使用应用期间"},
            {"设备标识符（OAID、Android ID）", "用于区分设备、统计渠道与活动效果", "首次启动及使用应用期间"},
            {"图片、视频", "用于生成您选择的AI图片、视频作品，上传前会进行内容安全检测", "您从相册选择或拍摄素材时"},
            {"录音", "用于录制您的声音以生成配音、唱歌等作品", "您使用录音功能时"},
            {"相机", "用于拍摄照片、录制视频作为创作素材", "您使用拍摄功能时"},
            {"订单信息", "用于开通会员、购买点数及售后处理", "您购买会员或点数时"},
            {"网络状态", "用于判断网络是否可用并提示您", "使用应用期间"},
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        TextView title = findViewById(R.id.tv_title);
        title.setText("个人信息收集清单");
        findViewById(R.id.img_page_close).setOnClickListener(new ClickDispatcher(1, this));
        LinearLayout list = findViewById(R.id.ll_info_list);
        // Every INFO_LIST entry must hold three strings, or info[1] or info[2] throws. The nine
        // entries give 27 rows.
        for (String[] info : INFO_LIST) {
            // The name row is bold, white and 16sp. Its 16dp top padding is the only gap between
            // groups.
            list.addView(row(info[0], 16, Color.WHITE, true, 16));
            // The purpose and scene rows are grey and 13sp, with smaller top gaps (6dp, then 4dp)
            // so they sit under their name.
            list.addView(row("使用目的：" + info[1], 13, 0xFFB3B3B3, false, 6));
            list.addView(row("收集场景：" + info[2], 13, 0xFFB3B3B3, false, 4));
        }
    }

    private TextView row(String text, int sizeSp, int color, boolean bold, int topDp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // The sides are fixed at 16dp and the bottom at 0, so topDp alone sets the vertical
        // spacing.
        view.setPadding(DimenUtils.dp(16), DimenUtils.dp(topDp), DimenUtils.dp(16), 0);
        return view;
    }
}
