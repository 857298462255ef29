/*
 * Keeps the chat-switch screen's top bar, list and confirm text, handed in already found, and
 * exposes the ConstraintLayout root through getRoot.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorTopBarView;

/**
 * Views of activity_func_test_change_chat (FuncTestChangeChatActivity).
 */
public final class ChangeChatBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorTopBarView topBar;
    public final RecyclerView recyclerView;
    public final TextView confirm;

    /**
     * Stores the given views as they are; nothing is looked up or checked, so a null argument
     * simply leaves that field null.
     */
    public ChangeChatBinding(ConstraintLayout rootView, QuateTorTopBarView topBar, RecyclerView recyclerView,
            TextView confirm) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.recyclerView = recyclerView;
        this.confirm = confirm;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
