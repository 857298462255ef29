/*
 * Runs on the make fragment to report either a failed material check or a lost network. Mode 0
 * shows a toast saying some images or videos broke the content rules, then scrolls the material
 * list to the first failing item. Any other mode shows a toast saying the network cannot be
 * reached.
 */
package com.tormetra.libaitrailer.ui;

import android.widget.Toast;

import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.entities.trailer.PictureUrlResultEntity;

import java.util.List;

public final class TrailerCheckRunnable implements Runnable {
    public final int mode;
    public final MelteFenMakeFragment owner;

    public TrailerCheckRunnable(MelteFenMakeFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MelteFenMakeFragment fragment = this.owner;
                int position = 0;
                int flag = MelteFenMakeFragment.sFlag;
                Toast.makeText(fragment.fragmentActivity, "有部分图片或视频违规，请更改后重试", Toast.LENGTH_SHORT).show();
                List<MelteFenSelectEntity> tempList = fragment.materialsAdapter.items;
                // Find the first material that failed the content check
                int i = 0;
                while (true) {
                    if (i < tempList.size()) {
                        MelteFenSelectEntity materials = tempList.get(i);
                        // Add-type entries are never treated as failures. A video fails when its
                        // frame check is not all passed.
                        if (!materials.getIsAddType()) {
                            if (!materials.getIsVideoType()) {
                                PictureUrlResultEntity picUrlEntity = materials.picUrlEntity;
                                // An image fails only when its URL check result exists and is not
                                // passed; an image with a null picUrlEntity does not count as
                                // failing.
                                if (materials.getIsImageType() && picUrlEntity != null && !picUrlEntity.isPass) {
                                    position = i;
                                    break;
                                }
                            } else if (!materials.frameCheckUrlEntity.allPass) {
                                position = i;
                                break;
                            }
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                // With items [add, passed image, video with a failed frame], position becomes 2.
                // If nothing fails, it stays 0 and the list scrolls to the top.
                fragment.viewBinding.materialRecycler.scrollToPosition(position);
                return;
            default:
                MelteFenMakeFragment fragment2 = this.owner;
                int flag2 = MelteFenMakeFragment.sFlag;
                Toast.makeText(fragment2.fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
