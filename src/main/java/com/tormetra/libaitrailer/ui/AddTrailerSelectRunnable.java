/*
 * Merges materials picked through LocalMediaCallback into the persisted last-trailer settings,
 * then rebuilds the make fragment's material list. The settings are saved before any view changes.
 * The adapter's item list is edited in place so that, while it is below UserManage.toastMaxTimes,
 * it ends with an entity of trailerType 3000.
 */
package com.tormetra.libaitrailer.ui;

import android.view.View;

import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.UserManage;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the chosen materials to the last trailer settings and refreshes the material list.
 */
public class AddTrailerSelectRunnable implements Runnable {
    public final LocalMediaCallback owner;
    public final List selectedList;

    public AddTrailerSelectRunnable(LocalMediaCallback owner, ArrayList chList) {
        this.owner = owner;
        this.selectedList = chList;
    }

    @Override
    public void run() {
        MelteFenMakeFragment fragment = owner.owner;
        List<MelteFenSelectEntity> chList = selectedList;

        // Saved first, so the stored selection already holds the new picks when the list is
        // rebuilt below.
        LastTrailerSetEntity setEntity = UserManage.getLastTrailerSet();
        setEntity.addTrailerSelectList(chList);
        UserManage.saveLastTrailerSet(setEntity);

        fragment.viewBinding.materialRecycler.setVisibility(View.VISIBLE);
        fragment.viewBinding.addMaterialLayout.setVisibility(View.GONE);

        List<MelteFenSelectEntity> items = fragment.materialsAdapter.items;
        // 末尾的“添加”占位项先移除，再追加新素材
        if (items.size() > 0) {
            // The last item is dropped whatever it is, so a non-empty list must end with the 3000
            // entity; for example [a, b, 3000] plus [c] gives [a, b, c].
            items.remove(items.size() - 1);
            items.addAll(chList);
        } else {
            items.addAll(chList);
        }

        // The 3000 entity is re-appended only below the cap; with a cap of 9, eight items become
        // nine, while nine stay nine.
        if (items.size() < UserManage.toastMaxTimes) {
            MelteFenSelectEntity addTrailerSelectEntity = new MelteFenSelectEntity();
            addTrailerSelectEntity.trailerType = 3000;
            items.add(addTrailerSelectEntity);
        }

        // The count includes the 3000 entity, so two real items plus it already show the sort
        // layout.
        if (items.size() >= 3) {
            fragment.viewBinding.changeSortLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.viewBinding.changeSortLayout.setVisibility(View.GONE);
        }

        fragment.refreshMaterialList(items);
    }
}
