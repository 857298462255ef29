package syrolin;

import androidx.lifecycle.Observer;

import app.ai.model.EditPageAction;

/**
 * Hands the history pager's edit actions (SyroLinViewModel.resultLiveData) to the enhancement
 * history page: edit on and off, select all on and off, delete, and refresh. Other actions do not
 * concern this page.
 */
public final class ChatCataloguePresenter implements Observer<EditPageAction> {
    public final SyroLinHistoryFragment fragment;

    public ChatCataloguePresenter(SyroLinHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(EditPageAction action) {
        if (action == null || fragment.historyAdapter == null) {
            return;
        }
        switch (action) {
            case Edit:
                fragment.onEditModeChanged(true);
                break;
            case CancelEdit:
            case onKeyDown:
                fragment.onEditModeChanged(false);
                break;
            case ChooseAll:
                fragment.onSelectModeChanged(true);
                break;
            case CancelChooseAll:
                fragment.onSelectModeChanged(false);
                break;
            case ClickDelBtn:
                fragment.deleteSelected();
                break;
            case Refresh:
                fragment.initData();
                break;
            default:
                break;
        }
    }
}
