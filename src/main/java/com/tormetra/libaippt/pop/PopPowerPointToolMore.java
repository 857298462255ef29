package com.tormetra.libaippt.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.libaippt.R;

import model.AiFileType;
import razerdp.basepopup.BasePopupWindow;

/**
 * The "more" menu of a made PPT (web and picture preview pages): rename, delete after
 * confirmation, or report. Rename and delete go to the page's listener (menuListener on the web
 * page, pptOnClickListener on the picture page). The report popup is kept as resultHandler,
 * because the screenshot it asks for comes back through the page's onActivityResult (request
 * 1001).
 */
public class PopPowerPointToolMore extends BasePopupWindow implements View.OnClickListener,
        PopDeleteRemind.OnConfirmListener, PopPowerPointRename.RenameListener {

    public String taskId;
    public String pptName;
    public Contact.PowerPointMenuChangeCallBack menuListener;
    public Contact.PowerPointMenuChangeCallBack pptOnClickListener;
    public TextView renameButton;
    public TextView deleteButton;
    public TextView reportButton;
    public PopPowerPointRename renamePopup;
    public PopDeleteRemind deletePopup;
    public PopIllegalReport resultHandler;

    public PopPowerPointToolMore(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.pop_music_play_tool_more));
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    @Override
    public final void onViewCreated(View contentView) {
        renameButton = contentView.findViewById(R.id.tv_rename);
        deleteButton = contentView.findViewById(R.id.tv_delete);
        reportButton = contentView.findViewById(R.id.tv_report);
        renameButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }

    /** Shows the menu next to the page's more button. */
    public final void show(View anchor) {
        showPopupWindow(anchor);
    }

    /** The page's listener: the web page sets menuListener, the picture page pptOnClickListener. */
    private Contact.PowerPointMenuChangeCallBack listener() {
        return menuListener != null ? menuListener : pptOnClickListener;
    }

    @Override
    public final void onClick(View v) {
        dismiss();
        if (v == renameButton) {
            if (renamePopup == null) {
                renamePopup = new PopPowerPointRename(getContext());
                renamePopup.listener = this;
            }
            renamePopup.show(pptName);
        } else if (v == deleteButton) {
            if (deletePopup == null) {
                deletePopup = new PopDeleteRemind(getContext());
                deletePopup.listener = this;
            }
            deletePopup.showPopupWindow();
        } else if (v == reportButton) {
            resultHandler = new PopIllegalReport(getContext());
            resultHandler.setReportTarget(AiFileType.AI_PPT_FILE.id, taskId);
            resultHandler.content = taskId;
            resultHandler.showPopupWindow();
        }
    }

    @Override
    public final void onConfirm(String name) {
        Contact.PowerPointMenuChangeCallBack callBack = listener();
        if (callBack != null) {
            callBack.onPowerPointNameChange(name);
        }
    }

    @Override
    public final void onConfirm() {
        Contact.PowerPointMenuChangeCallBack callBack = listener();
        if (callBack != null) {
            callBack.onPowerPointRemove();
        }
    }
}
