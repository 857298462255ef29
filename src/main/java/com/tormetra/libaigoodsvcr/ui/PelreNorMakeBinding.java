/*
 * Inflates the goods video make layout and keeps its eight views as final fields, so the fragment
 * uses them without further lookups. The fragment returns root from inflateView, posts tasks to
 * it, and attaches its listeners, adapters and text watcher to the other fields in initView. A
 * binding only exists once every child view has been found.
 */
package com.tormetra.libaigoodsvcr.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.libaigoodsvcr.R;

import views.ViewLookup;

/**
 * Views of fragment_ai_goods_vcr_make, looked up once.
 */
public final class PelreNorMakeBinding {
    public final ConstraintLayout root;
    public final EditText etDescription;
    public final TextView tvInputLimit;
    public final TextView tvDescriptionViolation;
    public final RecyclerView rvUploadFile;
    public final RecyclerView rvParam;
    public final TextView btnMake;
    /**
     * The mask the fragment shows over btnMake while it is disabled; a click on it toasts the
     * first missing condition instead of making.
     */
    public final View viewDisableClick;

    public PelreNorMakeBinding(ConstraintLayout root, EditText etDescription, TextView tvInputLimit,
            TextView tvDescriptionViolation, RecyclerView rvUploadFile, RecyclerView rvParam,
            TextView btnMake, View viewDisableClick) {
        this.root = root;
        this.etDescription = etDescription;
        this.tvInputLimit = tvInputLimit;
        this.tvDescriptionViolation = tvDescriptionViolation;
        this.rvUploadFile = rvUploadFile;
        this.rvParam = rvParam;
        this.btnMake = btnMake;
        this.viewDisableClick = viewDisableClick;
    }

    /**
     * Inflated with no parent. The first required view that is missing is named in the exception.
     */
    public static PelreNorMakeBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view is returned unattached and the
        // fragment's container adds it later.
        View root = inflater.inflate(R.layout.fragment_ai_goods_vcr_make, null, false);
        // id is reassigned before each lookup, so when one returns null the throw below still
        // holds the id that failed; for example, a missing btn_make leaves id at R.id.btn_make.
        int id = R.id.et_description;
        EditText etDescription = (EditText) ViewLookup.findChildViewById(id, root);
        if (etDescription != null) {
            id = R.id.tv_input_limit;
            TextView tvInputLimit = (TextView) ViewLookup.findChildViewById(id, root);
            if (tvInputLimit != null) {
                id = R.id.tv_description_violation;
                TextView tvDescriptionViolation = (TextView) ViewLookup.findChildViewById(id, root);
                if (tvDescriptionViolation != null) {
                    id = R.id.rv_upload_file;
                    RecyclerView rvUploadFile = (RecyclerView) ViewLookup.findChildViewById(id, root);
                    if (rvUploadFile != null) {
                        id = R.id.rv_param;
                        RecyclerView rvParam = (RecyclerView) ViewLookup.findChildViewById(id, root);
                        if (rvParam != null) {
                            id = R.id.btn_make;
                            TextView btnMake = (TextView) ViewLookup.findChildViewById(id, root);
                            if (btnMake != null) {
                                id = R.id.view_disable_click;
                                View viewDisableClick = ViewLookup.findChildViewById(id, root);
                                if (viewDisableClick != null) {
                                    // Casting root assumes the layout's top element is a
                                    // ConstraintLayout; any other root type throws
                                    // ClassCastException here.
                                    return new PelreNorMakeBinding((ConstraintLayout) root, etDescription, tvInputLimit,
                                            tvDescriptionViolation, rvUploadFile, rvParam, btnMake, viewDisableClick);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its readable package:type/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
