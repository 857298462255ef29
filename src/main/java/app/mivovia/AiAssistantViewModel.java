package app.mivovia;

import android.view.MotionEvent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import selection.SelectAction;

/**
 * Shared by the AI-assistant screen and its pages: actions carries what the screen asks of its
 * pages (edit mode, select all, exit), toolEvents what the pages ask back of the screen (leave
 * edit mode, switch tab), and touchHandler the DOWN and MOVE touches the screen forwards while the
 * chat page shows.
 */
public final class AiAssistantViewModel extends ViewModel {
    public final MutableLiveData<SelectAction> toolEvents = new MutableLiveData<>();
    public final Actions actions = new Actions();
    public final TouchHandler touchHandler = new TouchHandler();

    public static final class Actions extends MutableLiveData<SelectAction> {
        /** Called on the main thread; observers get the action at once. */
        public final void send(SelectAction action) {
            setValue(action);
        }
    }

    public static final class TouchHandler extends MutableLiveData<MotionEvent> {
        public final void handleTouch(MotionEvent event) {
            setValue(event);
        }
    }
}
