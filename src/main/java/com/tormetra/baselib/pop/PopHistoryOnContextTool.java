/*
 * Shows a small transparent menu with delete, copy and report options for one history entry. The
 * constructor flags decide which options and dividers are visible, and they are applied only when
 * bindData runs, so bindData must be called before the popup is shown. Every tap dismisses the
 * menu first. Delete goes to deleteListener, copy puts the bound content on the clipboard, and
 * report opens a PopIllegalReport aimed at the bound type and id.
 */
package com.tormetra.baselib.pop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ActivityAndReportHelpers;

import app.AppContextHolder;
import views.ViewFinder;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 历史记录下拉删除
 */
public class PopHistoryOnContextTool extends BasePopupWindow implements View.OnClickListener {
    /**
     * Taken from the activity and later used for clipboard access and the copy toast.
     */
    public final Context context;
    public View reportLine;
    public View splitLine;
    public TextView deleteText;
    public TextView copyText;
    public TextView reportText;
    public Boolean showCopy = false;
    public Boolean showReport = false;
    /**
     * Optional; if it is null, a delete tap only closes the menu.
     */
    public ViewFinder deleteListener;
    public final boolean showDelete;
    public PopIllegalReport illegalReportPop;
    public String contextId;
    public String content;
    public int contextType;

    /**
     * setContentView runs before the flags are assigned, so onViewCreated cannot read them.
     * Visibility is set later in bindData.
     */
    public PopHistoryOnContextTool(FragmentActivity activity, boolean showDelete, boolean showCopy, boolean showReport) {
        super(activity);
        setContentView(onCreateContentView());

        this.showDelete = showDelete;
        this.showCopy = showCopy;
        this.showReport = showReport;
        context = (Context) ActivityAndReportHelpers.asContext(activity);
        setBackgroundColor(activity.getColor(R.color.color_trans_0));
    }

    public View onCreateContentView() {

        return createPopupById(R.layout.pop_history_context_tool_copy_on);
    }


    @Override
    public void onViewCreated(@NonNull View view) {
        deleteText = view.findViewById(R.id.tv_tool_delete);
        reportText = view.findViewById(R.id.tv_tool_report);
        deleteText.setOnClickListener(this);
        reportText.setOnClickListener(this);
        copyText = view.findViewById(R.id.tv_tool_copy);
        splitLine = view.findViewById(R.id.view_split_line);
        reportLine = view.findViewById(R.id.report_line);
        copyText.setOnClickListener(this);
    }

    /**
     * Stores the target that the report and copy actions read. Call it after the views exist,
     * because it touches the view fields set in onViewCreated.
     */
    public void bindData(int type, String contextId, String content) {
        this.contextId = contextId;
        this.content = content;
        this.contextType = type;
        splitLine.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        deleteText.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // This overwrites the splitLine visibility set two lines earlier, so the divider ends up
        // following showCopy alone. For example, showDelete true with showCopy false hides it.
        splitLine.setVisibility(showCopy ? View.VISIBLE : View.GONE);
        copyText.setVisibility(showCopy ? View.VISIBLE : View.GONE);
        reportLine.setVisibility(showReport ? View.VISIBLE : View.GONE);
        reportText.setVisibility(showReport ? View.VISIBLE : View.GONE);
        // The visibility values are read back from the views, so the check uses what was just
        // applied. The report divider is hidden when both delete and copy are gone, because
        // nothing is left above report for it to separate.
        boolean b = deleteText.getVisibility() == View.GONE;
        boolean b2 = copyText.getVisibility() == View.GONE;
        if (b && b2) {
            reportLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the menu is closed before any action runs, including when the
        // delete listener is absent.
        dismiss();
        if (v == deleteText) {
            if (deleteListener != null) {
                deleteListener.onDelete();
            }
            return;
        }
        if (v == reportText) {
            // setReportTarget has to come before showing, because it also starts a fresh empty
            // image list that submit reads.
            illegalReportPop = new PopIllegalReport(AppContextHolder.application);
            illegalReportPop.setReportTarget(contextType, contextId);
            illegalReportPop.content = content;
            illegalReportPop.showPopupWindow();
            return;
        }
        if (v == copyText) {
            ClipboardManager clipboard =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip holds the content passed to bindData, under the label "answer".
            ClipData clip = ClipData.newPlainText("answer", content);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        }

    }
}
