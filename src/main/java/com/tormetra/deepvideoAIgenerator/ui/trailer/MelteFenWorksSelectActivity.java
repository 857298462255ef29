package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.EventDispatcher;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.libaitrailer.ui.AiImgVideoHistoryFragment2;
import com.tormetra.libaitrailer.ui.MelteFenBoardFragment;
import com.tormetra.libaitrailer.ui.MelteFenListFragment;
import com.tormetra.libaitrailer.ui.PicSingWorksFragment;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseFragment;
import app.ai.model.HomeTab;
import app.ui.binding.WorksSelectBinding;
import viewmodel.TrailerMaterialViewModel;

/**
 * Lets the user pick videos from earlier works as trailer material: one tab per works type
 * (video generation, digital person, photo dance, photo sing), each showing its works fragment.
 * The fragments add and remove picks on the make screen's material list; this screen shows the
 * count (SelectCountObserver) and closes on confirm.
 */
public class MelteFenWorksSelectActivity extends BaseBindActivity<BasePresenter> {
    /** The tab shown first when the screen opens (an index into tabClasses). */
    public static int selectType = 0;

    public WorksSelectBinding binding;
    public TextView confirmButton;
    public View emptyHint;
    public int selectedIndex;
    /** The works fragment of each tab, in tab order. */
    public final List<Class> tabClasses = new ArrayList<>();

    @Override
    public final View createContentView() {
        binding = WorksSelectBinding.inflate(getLayoutInflater());
        return binding.root;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
        confirmButton = binding.confirmButton;
        emptyHint = binding.emptyHint;
        binding.backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        addTab(HomeTab.AI_IMG_VIDEO.name, AiImgVideoHistoryFragment2.class);
        addTab(HomeTab.AI_PERSON.name, MelteFenBoardFragment.class);
        addTab(HomeTab.AI_PIC_DANCE.name, MelteFenListFragment.class);
        addTab(HomeTab.AI_PIC_SING.name, PicSingWorksFragment.class);
        binding.tabLayout.addOnTabSelectedListener(new WorksTabSelectedListener(this));
        // The make screen's material list (registered under BaseFragment.class) posts the
        // selection after every change.
        Object store = EventDispatcher.getInstance().findListener(BaseFragment.class);
        if (store instanceof TrailerMaterialViewModel) {
            ((TrailerMaterialViewModel) store).selectResult.observe(this, new SelectCountObserver(this));
        }
    }

    private void addTab(String name, Class fragmentClass) {
        TabLayout.Tab tab = binding.tabLayout.newTab();
        tab.setCustomView(R.layout.item_works_select_tab);
        ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_name)).setText(name);
        tabClasses.add(fragmentClass);
        binding.tabLayout.addTab(tab, false);
    }

    @Override
    public final void initData() {
        selectedIndex = selectType >= 0 && selectType < tabClasses.size() ? selectType : 0;
        // Selecting the tab runs WorksTabSelectedListener, which shows its fragment.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(selectedIndex));
    }

    public final FragmentManager getManager() {
        return getSupportFragmentManager();
    }

    /**
     * Shows the fragment of fragmentClass in the container, creating it on first use (tagged by
     * its class name), and hides the others.
     */
    public final void switchFragment(FragmentManager manager, Class fragmentClass, int containerId) {
        String tag = fragmentClass.getName();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (!tag.equals(fragment.getTag())) {
                transaction.hide(fragment);
            }
        }
        Fragment target = manager.findFragmentByTag(tag);
        if (target == null) {
            try {
                target = (Fragment) fragmentClass.newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalStateException(e);
            }
            transaction.add(containerId, target, tag);
        } else {
            transaction.show(target);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.backButton || v == confirmButton) {
            // The picks are already on the make screen's material list.
            finish();
        }
    }

    @Override
    public final void onRelease() {
    }
}
