/*
 * Inflates the chat layout and checks that each child view it needs is present, keeping them as
 * final fields so callers reach views without lookups. Construction goes through inflate, which
 * looks the children up in a fixed order. It returns a binding only when all eight children were
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.deepvideoAIgenerator.R;

import app.base.LayoutBinding;
import app.binding.TitleBarBinding;
import views.ViewFinder;

/**
 * Binding of the scene chat page (activity_chat): the title bar, the dialogue list in its scroll
 * view, the placeholder and loading views shown while the scene's first questions load, the row of
 * suggested questions, and the input row.
 */
public final class ChatPageBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final TitleBarBinding titleBar;
    public final NestedScrollView chatScrollView;
    public final RecyclerView chatListView;
    public final View emptyView;
    public final LottieAnimationView loadingView;
    public final LinearLayout wordsLayout;
    public final EditText textView;
    public final ImageView sendView;

    /**
     * Stores its arguments without checking them; inflate passes only views it actually found.
     */
    public ChatPageBinding(ConstraintLayout root, TitleBarBinding titleBar, NestedScrollView chatScrollView,
            RecyclerView chatListView, View emptyView, LottieAnimationView loadingView, LinearLayout wordsLayout,
            EditText textView, ImageView sendView) {
        this.root = root;
        this.titleBar = titleBar;
        this.chatScrollView = chatScrollView;
        this.chatListView = chatListView;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.wordsLayout = wordsLayout;
        this.textView = textView;
        this.sendView = sendView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Every child is required; the first one not found aborts with an exception naming it.
     */
    public static ChatPageBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller decides where the root goes.
        View rootView = inflater.inflate(R.layout.activity_chat, null, false);
        int id;
        // Every failed lookup breaks out of this labelled block to the throw below, with id still
        // holding the id that was not found.
        missingId:
        {
            id = R.id.title_bar;
            // The title bar is a nested layout: once its root view is found, TitleBarBinding.bind
            // wraps it.
            View titleBarView = ViewFinder.findChildViewById(id, rootView);
            // Checks run in this fixed order, and the first null stops all the rest.
            if (titleBarView == null) break missingId;
            TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);
            id = R.id.chat_scroll_view;
            NestedScrollView chatScrollView = ViewFinder.findChildViewById(id, rootView);
            if (chatScrollView == null) break missingId;
            id = R.id.chat_list;
            RecyclerView chatListView = ViewFinder.findChildViewById(id, rootView);
            if (chatListView == null) break missingId;
            id = R.id.empty_view;
            View emptyView = ViewFinder.findChildViewById(id, rootView);
            if (emptyView == null) break missingId;
            id = R.id.loading_view;
            LottieAnimationView loadingView = ViewFinder.findChildViewById(id, rootView);
            if (loadingView == null) break missingId;
            id = R.id.words_layout;
            LinearLayout wordsLayout = ViewFinder.findChildViewById(id, rootView);
            if (wordsLayout == null) break missingId;
            id = R.id.input_edit;
            EditText textView = ViewFinder.findChildViewById(id, rootView);
            if (textView == null) break missingId;
            id = R.id.send_button;
            ImageView sendView = ViewFinder.findChildViewById(id, rootView);
            if (sendView == null) break missingId;
            // The root is cast to ConstraintLayout, so a layout with a different root type throws
            // ClassCastException here.
            return new ChatPageBinding((ConstraintLayout) rootView, titleBar, chatScrollView, chatListView,
                    emptyView, loadingView, wordsLayout, textView, sendView);
        }
        // getResourceName gives the full name, so a missing empty_view reads as the package name
        // followed by ":id/empty_view". Lookups after the missing one are never made.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
