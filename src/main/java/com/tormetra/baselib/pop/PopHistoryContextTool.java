/*
 * A small context menu for a question-and-answer pair, shown just above a touch point, with
 * delete, report and copy actions. A caller sets content with setContent once the views exist, may
 * hide delete and report with hideAllViews, then calls showAtPoint. Each tap dismisses the menu
 * first. Delete goes to listener, report opens a PopIllegalReport built from type, question and
 * answer, and copy puts answer on the clipboard.
 */
package com.tormetra.baselib.pop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

import app.AppLifecycleManager;

import views.ViewFinder;

public class PopHistoryContextTool extends BasePopupWindow implements View.OnClickListener {

    public TextView deleteView;
    public TextView reportView;
    public TextView copyView;
    public View leftLine;
    public View rightLine;
    public View anchorView;

    public PopIllegalReport reportPopup;

    public String question;
    public String answer;
    public ViewFinder listener;
    public int type;
    public final Context context;
    /**
     * Decides whether setContent shows the copy item and its divider; it is unboxed there, so it
     * must not be null.
     */
    public Boolean copyEnabled = Boolean.TRUE;

    public PopHistoryContextTool(FragmentActivity context) {
        super(context);
        setContentView(onCreateContentView());
        // This converted context, not getContext(), is used for the clipboard and the copy toast.
        this.context = (Context) ActivityAndReportHelpers.asContext(context);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    /**
     * Requires onViewCreated to have run, because it touches leftLine and copyView. type and question become
     * the report target. answer is both the report content and the copied text.
     */
    public final void setContent(int type, String question, String answer) {
        this.question = question;
        this.answer = answer;
        this.type = type;
        leftLine.setVisibility(copyEnabled ? View.VISIBLE : View.GONE);
        copyView.setVisibility(copyEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Leaves the copy item visible and hides both dividers. Calling setContent afterwards shows
     * leftLine again when copyEnabled is true.
     */
    public final void hideAllViews() {
        deleteView.setVisibility(View.GONE);
        reportView.setVisibility(View.GONE);
        leftLine.setVisibility(View.GONE);
        rightLine.setVisibility(View.GONE);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_history_context_tool_copy);
    }

    public final void showAtPoint(int x, int y) {
        // anchorView is the content view stored in onViewCreated. Until it is measured its size is 0, so
        // dp_105 by dp_38 is used instead.
        int width = anchorView == null ? 0 : anchorView.getMeasuredWidth();
        int height = anchorView == null ? 0 : anchorView.getMeasuredHeight();
        if (width == 0 || height == 0) {
            width = (int) getContext().getResources().getDimension(R.dimen.dp_105);
            height = (int) getContext().getResources().getDimension(R.dimen.dp_38);
        }
        // 弹窗水平居中于给定位置，并显示在其上方
        x = x - width / 2;
        // Example: a 200 by 80 pixel view and a touch at (500, 800) give (400, 720), centering the
        // menu on the touch with its bottom edge at the touch.
        y = y - height;
        showPopupWindow(x, y);
    }

    @Override
    public final void onViewCreated(View view) {
        anchorView = view;
        deleteView = view.findViewById(R.id.tv_tool_delete);
        reportView = view.findViewById(R.id.tv_tool_report);
        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        copyView = view.findViewById(R.id.tv_tool_copy);
        leftLine = view.findViewById(R.id.view_left_line);
        rightLine = view.findViewById(R.id.view_right_line);
        copyView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Dismissing comes first for every item, so each action runs with the menu already
        // closing.
        dismiss();
        if (view == deleteView) {
            if (listener != null) {
                listener.onDelete();
            }
        } else if (view == reportView) {
            String question = this.question;
            int type = this.type;
            // A new report popup is created on every tap, using the application from
            // AppLifecycleManager rather than this menu's activity.
            reportPopup = new PopIllegalReport(AppLifecycleManager.application);
            reportPopup.setReportTarget(type, question);
            PopIllegalReport report = reportPopup;
            report.content = answer;
            report.showPopupWindow();
        } else if (view == copyView) {
            // 复制回答内容到剪贴板
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("answer", answer));
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }
}
