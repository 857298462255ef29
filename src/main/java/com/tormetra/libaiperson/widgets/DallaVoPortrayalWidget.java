/*
 * Builds a composite panel. The constructor inflates ai_person_portryal_layout and checks eighteen
 * children by id. It then wraps them with the root in a RecordGuideBinding and attaches the root,
 * or throws with the id that was not found. One child is an AiRecordGuideView, so inflating this
 * layout also runs that view's constructor and its own required-view checks. After construction,
 * onClick switches between two panels, showing one and removing the other.
 */
package com.tormetra.libaiperson.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.libaiperson.R;

import views.ViewFinder;

import app.ui.binding.RecordGuideBinding;

public class DallaVoPortrayalWidget extends FrameLayout implements View.OnClickListener {

    /**
     * Assigned only at the end of a successful constructor. onClick reads infoBar, shadow,
     * leftPanel and bottomPanel from it without a null check, because a failed constructor throws
     * before any click listener is set.
     */
    public RecordGuideBinding binding;

    public interface OnStyleSizeSelectListener {
    }

    public DallaVoPortrayalWidget(Context context) {
        this(context, null);
    }

    public DallaVoPortrayalWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DallaVoPortrayalWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Used only to inflate the layout and not kept in a field, unlike the context in
        // AiRecordGuideView.
        Context viewContext = (Context) PhotoViewListener.getWeakContext(context);
        new Handler(Looper.getMainLooper());
        // attachToRoot is false, so the root is added by addView at the end, and only after every
        // lookup below has passed.
        View view = LayoutInflater.from(viewContext).inflate(R.layout.ai_person_portryal_layout, this, false);
        // Each required child is looked up in turn; the first missing one ends up in the exception below
        int id = R.id.cl_oneself_video;
        // The if chain has no else branches, so a null at any depth drops straight to the code
        // after the outermost if, with id still naming the lookup that failed.
        ConstraintLayout clOneselfVideo = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (clOneselfVideo != null) {
            id = R.id.cl_prefabricated;
            // Each cast is applied before the null check, so a view found under this id with a
            // different type throws ClassCastException rather than the missing-view exception.
            ConstraintLayout clPrefabricated = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (clPrefabricated != null) {
                id = R.id.cl_record;
                ConstraintLayout clRecord = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                if (clRecord != null) {
                    id = R.id.img_manage_history;
                    ImageView imgManageHistory = (ImageView) ViewFinder.findChildViewById(id, view);
                    if (imgManageHistory != null) {
                        id = R.id.ll_no_oneself_video;
                        LinearLayoutCompat llNoOneselfVideo = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
                        if (llNoOneselfVideo != null) {
                            id = R.id.meteorProgressBar;
                            // Typed as AiRecordGuideView; its constructor already ran during
                            // inflation and built its own binding, so a failure there ends the
                            // inflate call before this lookup.
                            AiRecordGuideView meteorProgressBar = (AiRecordGuideView) ViewFinder.findChildViewById(id, view);
                            if (meteorProgressBar != null) {
                                id = R.id.recycler_view_mine;
                                // The three RecyclerViews are only checked for presence and passed
                                // to the binding; this class sets no adapter or layout manager on
                                // them.
                                RecyclerView recyclerViewMine = (RecyclerView) ViewFinder.findChildViewById(id, view);
                                if (recyclerViewMine != null) {
                                    id = R.id.recycler_view_prefabricated;
                                    RecyclerView recyclerViewPrefabricated = (RecyclerView) ViewFinder.findChildViewById(id, view);
                                    if (recyclerViewPrefabricated != null) {
                                        id = R.id.recycler_view_timbre;
                                        RecyclerView recyclerViewTimbre = (RecyclerView) ViewFinder.findChildViewById(id, view);
                                        if (recyclerViewTimbre != null) {
                                            id = R.id.tv_add_figure_image;
                                            // Of the six TextViews, four get click listeners
                                            // further down; tvAddFigureImage and
                                            // tvPrefabricatedTimbre are only stored in the
                                            // binding.
                                            TextView tvAddFigureImage = (TextView) ViewFinder.findChildViewById(id, view);
                                            if (tvAddFigureImage != null) {
                                                id = R.id.tv_manage_history;
                                                TextView tvManageHistory = (TextView) ViewFinder.findChildViewById(id, view);
                                                if (tvManageHistory != null) {
                                                    id = R.id.tv_my_history;
                                                    TextView tvMyHistory = (TextView) ViewFinder.findChildViewById(id, view);
                                                    if (tvMyHistory != null) {
                                                        id = R.id.tv_prefabricated_portrayal;
                                                        TextView tvPrefabricatedPortrayal = (TextView) ViewFinder.findChildViewById(id, view);
                                                        if (tvPrefabricatedPortrayal != null) {
                                                            id = R.id.tv_prefabricated_timbre;
                                                            TextView tvPrefabricatedTimbre = (TextView) ViewFinder.findChildViewById(id, view);
                                                            if (tvPrefabricatedTimbre != null) {
                                                                id = R.id.tv_record_portrayal;
                                                                TextView tvRecordPortrayal = (TextView) ViewFinder.findChildViewById(id, view);
                                                                if (tvRecordPortrayal != null) {
                                                                    id = R.id.view_small_view;
                                                                    // These three are kept as plain View with no cast,
                                                                    // so a view of any type under these ids passes the
                                                                    // check.
                                                                    View viewSmallView = ViewFinder.findChildViewById(id, view);
                                                                    if (viewSmallView != null) {
                                                                        id = R.id.view_small_view2;
                                                                        View viewSmallView2 = ViewFinder.findChildViewById(id, view);
                                                                        if (viewSmallView2 != null) {
                                                                            id = R.id.view_top_tab;
                                                                            View viewTopTab = ViewFinder.findChildViewById(id, view);
                                                                            if (viewTopTab != null) {
                                                                                // The inflated root becomes the binding root through
                                                                                // a cast, so the layout must have a ConstraintLayout
                                                                                // at its top.
                                                                                binding = new RecordGuideBinding((ConstraintLayout) view,
                                                                                        clOneselfVideo, clPrefabricated, clRecord,
                                                                                        imgManageHistory, llNoOneselfVideo, meteorProgressBar,
                                                                                        recyclerViewMine, recyclerViewPrefabricated,
                                                                                        recyclerViewTimbre, tvAddFigureImage, tvManageHistory,
                                                                                        tvMyHistory, tvPrefabricatedPortrayal,
                                                                                        tvPrefabricatedTimbre, tvRecordPortrayal,
                                                                                        viewSmallView, viewSmallView2, viewTopTab);
                                                                                // Four text views send clicks to onClick; a click
                                                                                // has an effect only when its view is
                                                                                // binding.infoBar or binding.shadow.
                                                                                tvManageHistory.setOnClickListener(this);
                                                                                tvMyHistory.setOnClickListener(this);
                                                                                tvRecordPortrayal.setOnClickListener(this);
                                                                                tvPrefabricatedPortrayal.setOnClickListener(this);
                                                                                // Reached only when all eighteen lookups succeed, so
                                                                                // the widget is either fully built or throws with no
                                                                                // child added.
                                                                                addView(binding.getRoot());
                                                                                return;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the remembered id to a package:type/name string for the message.
        String resourceName = view.getResources().getResourceName(id);
        // Thrown from the constructor, so inflating any layout that contains this widget fails
        // when this widget's layout lacks one of these children.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setOnStyleSizeSelectListener(OnStyleSizeSelectListener listener) {
    }

    @Override
    public final void onClick(View v) {
        // Mode-2 binding: infoBar is tv_my_history, shadow tv_record_portrayal, leftPanel
        // cl_oneself_video and bottomPanel cl_record.
        if (v == binding.infoBar) {
            // GONE removes bottomPanel from layout entirely, so leftPanel can take the space it
            // used.
            binding.leftPanel.setVisibility(View.VISIBLE);
            binding.bottomPanel.setVisibility(View.GONE);
        } else if (v == binding.shadow) {
            // This is the reverse: leftPanel leaves the layout and bottomPanel returns. Any other
            // clicked view fails both checks and nothing changes.
            binding.leftPanel.setVisibility(View.GONE);
            binding.bottomPanel.setVisibility(View.VISIBLE);
        }
    }
}
