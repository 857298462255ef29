/*
 * Groups the presentation config panel's views so the fragment can pass one object around instead
 * of thirteen references. Unlike the other holders here, it does not implement ViewBinding and has
 * no getRoot. The container is reached directly through the public rootView field.
 */
package databinding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of ai_power_point_config_layout that AiPowerPointFragment keeps (it looks them up itself
 * and hands them to the constructor): the all-templates panel, the input with its counters and
 * buttons, and the tab, tag, inspiration, template and all-templates lists.
 */
public final class ConfigLayoutBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout clWatchAllTemplate;
    public final EditText etInputPptContent;
    public final RecyclerView rvCallWord;
    public final RecyclerView rvKindsOfTemplate;
    public final RecyclerView rvTab;
    public final RecyclerView rvTemplate;
    public final RecyclerView rvTemplateTitle;
    public final TextView tvClearInput;
    public final TextView tvFullScreenChange;
    public final TextView tvHorizontalNumber;
    public final TextView tvMakePowerPointBtn;
    public final TextView tvTemplateAll;

    /**
     * Parameters map one to one onto fields in declaration order. The list has five RecyclerViews,
     * five TextViews and two ConstraintLayouts, so a swapped argument still compiles. The mistake
     * only shows as the wrong list or text being driven.
     */
    public ConfigLayoutBinding(ConstraintLayout rootView, ConstraintLayout clWatchAllTemplate,
            EditText etInputPptContent, RecyclerView rvCallWord, RecyclerView rvKindsOfTemplate,
            RecyclerView rvTab, RecyclerView rvTemplate, RecyclerView rvTemplateTitle,
            TextView tvClearInput, TextView tvFullScreenChange, TextView tvHorizontalNumber,
            TextView tvMakePowerPointBtn, TextView tvTemplateAll) {
        this.rootView = rootView;
        this.clWatchAllTemplate = clWatchAllTemplate;
        this.etInputPptContent = etInputPptContent;
        this.rvCallWord = rvCallWord;
        this.rvKindsOfTemplate = rvKindsOfTemplate;
        this.rvTab = rvTab;
        this.rvTemplate = rvTemplate;
        this.rvTemplateTitle = rvTemplateTitle;
        this.tvClearInput = tvClearInput;
        this.tvFullScreenChange = tvFullScreenChange;
        this.tvHorizontalNumber = tvHorizontalNumber;
        this.tvMakePowerPointBtn = tvMakePowerPointBtn;
        this.tvTemplateAll = tvTemplateAll;
    }
}
