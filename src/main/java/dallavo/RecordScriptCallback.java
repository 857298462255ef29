package dallavo;

import viewmodel.RecordViewModel;

/**
 * The recording script request callback; this$0 is the view model whose resultLiveData gets the
 * script.
 */
public final class RecordScriptCallback {
    public final RecordViewModel this$0;

    public RecordScriptCallback(RecordViewModel outer) {
        this.this$0 = outer;
    }
}
