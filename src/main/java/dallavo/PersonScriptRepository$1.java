package dallavo;

import viewmodel.RecordViewModel;

/**
 * The recording script request callback; this$0 is the view model whose resultLiveData gets the
 * script.
 */
public final class PersonScriptRepository$1 {
    public final RecordViewModel this$0;

    public PersonScriptRepository$1(RecordViewModel outer) {
        this.this$0 = outer;
    }
}
