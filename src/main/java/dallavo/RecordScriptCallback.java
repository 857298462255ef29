package dallavo;

import viewmodel.RecordViewModel;

/**
 * The recording script request callback; enclosing is the view model whose resultLiveData gets the
 * script.
 */
public final class RecordScriptCallback {
    public final RecordViewModel enclosing;

    public RecordScriptCallback(RecordViewModel outer) {
        this.enclosing = outer;
    }
}
