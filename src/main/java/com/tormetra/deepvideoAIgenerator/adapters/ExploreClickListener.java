/*
 * Handles a click on one AI-explore function tab. The tab is recorded as selected in the adapter
 * and the adapter is redrawn. Through the adapter's listener, the explore fragment then either
 * shows its grid list (index 0) or rebuilds its bottom list. The rebuild creates a fixed set of
 * tool entries keyed by ToolType ids and keeps those whose id appears in the clicked tab's
 * function list. Where a valid local video file exists, its path replaces the entry's video path,
 * and the result goes to the fragment's bottom adapter.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.text.TextUtils;
import android.view.View;

import com.tormetra.baselib.entities.QuateTorExploreEntity;
import com.tormetra.baselib.entities.AiExploreFunctionEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.UserChecker;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiExploreFragment;

import app.tasks.ActionCallback;
import chattooltypes.ToolType;

import java.io.File;
import java.util.ArrayList;

public final class ExploreClickListener implements View.OnClickListener {
    public final AiExploreFunctionAdapter host;
    public final int index;
    public final AiExploreFunctionEntity.ResultBean resultBean;

    public ExploreClickListener(AiExploreFunctionAdapter host, int index, AiExploreFunctionEntity.ResultBean resultBean) {
        this.host = host;
        this.index = index;
        this.resultBean = resultBean;
    }

    @Override
    public final void onClick(View v) {
        // The selection is stored before notifyDataSetChanged so that every row rebinds against
        // the new index.
        host.selectedPosition = index;
        host.notifyDataSetChanged();
        
        // A null listener ends the click after the redraw. Otherwise the listener must be an
        // ActionCallback whose target is an AiExploreFragment, or the casts throw
        // ClassCastException.
        if (host.listener != null) {
            AiExploreFragment fragment = (AiExploreFragment) ((ActionCallback) host.listener).target;
            
            // Index 0 only toggles the two lists' visibility and leaves the bottom adapter's data
            // as it was.
            if (index == 0) {
                fragment.gridRecycler.setVisibility(View.VISIBLE);
                fragment.bottomRecycler.setVisibility(View.GONE);
            } else {
                fragment.gridRecycler.setVisibility(View.GONE);
                fragment.bottomRecycler.setVisibility(View.VISIBLE);
                // Old child views are removed before new data is set, so rows from the previously
                // selected tab are not left on screen.
                fragment.bottomRecycler.removeAllViews();
                
                AiExploreAdapter adapter = fragment.bottomAdapter;

                // Both lists and all entries are created anew on every click, so path changes made
                // further down do not carry over to the next click.
                ArrayList<QuateTorExploreEntity> itemDataList = new ArrayList<>();
                ArrayList<QuateTorExploreEntity> realItems = new ArrayList<>();

                QuateTorExploreEntity entity0 = new QuateTorExploreEntity();
                // Each entry's funcId is the key the tab filter matches on. projectName, the
                // labels, a resource id for the first frame and an empty video path fill the
                // display fields.
                entity0.funcId = ToolType.AI_PPT_FILE.id;
                entity0.projectName = ToolType.AI_PPT_FILE.name;
                entity0.funcName = "开始生成";
                entity0.explainMessage = "一键生成动态PPT";
                entity0.videoFirstFrame = 2131755018;
                entity0.funcVideoPath = "";
                
                QuateTorExploreEntity entity1 = new QuateTorExploreEntity();
                entity1.funcId = ToolType.AI_PERSON.id;
                entity1.projectName = ToolType.AI_PERSON.name;
                entity1.funcName = "生成视频";
                entity1.explainMessage = "";
                entity1.videoFirstFrame = 2131755350;
                entity1.funcVideoPath = "";

                QuateTorExploreEntity entity2 = new QuateTorExploreEntity();
                entity2.funcId = ToolType.AI_PIC_DANCE.id;
                entity2.projectName = ToolType.AI_PIC_DANCE.name;
                entity2.funcName = "生成视频";
                entity2.explainMessage = "一键让照片跳热舞";
                entity2.videoFirstFrame = 2131755351;
                entity2.funcVideoPath = "";

                QuateTorExploreEntity entity3 = new QuateTorExploreEntity();
                entity3.funcId = ToolType.AI_PIC_SING.id;
                entity3.projectName = ToolType.AI_PIC_SING.name;
                entity3.funcName = "生成视频";
                // The description is picked by two UserManage checks; if either is true, the first
                // text is used.
                entity3.explainMessage = (UserManage.isAttributedOrToutiao() || UserManage.isTestDevice()) ? "萌宠开口唱歌" : "宠物萌娃开口唱歌";
                entity3.videoFirstFrame = 2131755354;
                entity3.funcVideoPath = "";

                QuateTorExploreEntity entity4 = new QuateTorExploreEntity();
                entity4.funcId = ToolType.AI_MUSIC.id;
                entity4.projectName = ToolType.AI_MUSIC.name;
                entity4.funcName = "开始写歌";
                entity4.explainMessage = "一行灵感生成原创歌曲";
                entity4.videoFirstFrame = 2131755348;
                entity4.funcVideoPath = "";

                QuateTorExploreEntity entity5 = new QuateTorExploreEntity();
                entity5.funcId = ToolType.AI_PIC_MOSAIC.id;
                entity5.projectName = ToolType.AI_PIC_MOSAIC.name;
                entity5.funcName = "生成图片";
                entity5.explainMessage = "";
                entity5.videoFirstFrame = 2131755353;
                entity5.funcVideoPath = "";

                QuateTorExploreEntity entity6 = new QuateTorExploreEntity();
                entity6.funcId = ToolType.AI_PIC_ENHANCE.id;
                entity6.projectName = ToolType.AI_PIC_ENHANCE.name;
                entity6.funcName = "生成图片";
                entity6.explainMessage = "让任何照片细节清晰可见";
                entity6.videoFirstFrame = 0;
                entity6.funcVideoPath = "";
                
                QuateTorExploreEntity entity7 = new QuateTorExploreEntity();
                // This entry and entities 8 to 11 leave explainMessage unset.
                entity7.funcId = ToolType.AI_TRAILER.id;
                entity7.projectName = ToolType.AI_TRAILER.name;
                entity7.funcName = "生成视频";
                entity7.videoFirstFrame = 2131755356;
                entity7.funcVideoPath = "";

                QuateTorExploreEntity entity000 = new QuateTorExploreEntity();
                entity000.funcId = ToolType.AI_ASSISTANT.id;
                // A single UserManage check decides both this entry's title and its description.
                entity000.projectName = UserManage.isAttributedOrToutiao() ? "Deep深度推理助手" : ToolType.AI_ASSISTANT.name;
                entity000.funcName = "开始使用";
                entity000.explainMessage = UserManage.isAttributedOrToutiao() ? "" : "性能对标GPT4o正式版";
                entity000.videoFirstFrame = 2131755039;
                entity000.funcVideoPath = "";
                
                QuateTorExploreEntity entity8 = new QuateTorExploreEntity();
                entity8.funcId = ToolType.AI_GOODS_TRAILER.id;
                entity8.projectName = ToolType.AI_GOODS_TRAILER.name;
                entity8.funcName = "生成视频";
                entity8.videoFirstFrame = 2131757478;
                entity8.funcVideoPath = "";

                QuateTorExploreEntity entity9 = new QuateTorExploreEntity();
                entity9.funcId = ToolType.AI_WISH_HAPPY.id;
                // This title comes from UserManage.getFestivalTitle instead of the ToolType name
                // used by the other entries.
                entity9.projectName = UserManage.getFestivalTitle();
                entity9.funcName = "生成视频";
                entity9.videoFirstFrame = 2131755041;
                entity9.funcVideoPath = "";

                QuateTorExploreEntity entity10 = new QuateTorExploreEntity();
                entity10.funcId = ToolType.AI_GOODS_VCR.id;
                entity10.projectName = ToolType.AI_GOODS_VCR.name;
                entity10.funcName = "生成视频";
                entity10.videoFirstFrame = 2131755023;
                entity10.funcVideoPath = "";
                
                QuateTorExploreEntity entity11 = new QuateTorExploreEntity();
                entity11.funcId = ToolType.AI_MAIN_XUANCHUANPIAN.id;
                entity11.projectName = ToolType.AI_MAIN_XUANCHUANPIAN.name;
                entity11.funcName = "生成视频";
                entity11.videoFirstFrame = 2131755346;
                entity11.funcVideoPath = "";
                
                // The three helper calls receive four entries each and entity10 is added directly,
                // so 13 entries are handed over in all.
                android.support.v4.media.AddOrderPresenter.addExploreEntities(itemDataList, entity11, entity1, entity2, entity3);
                android.support.v4.media.AddOrderPresenter.addExploreEntities(itemDataList, entity7, entity4, entity5, entity6);
                android.support.v4.media.AddOrderPresenter.addExploreEntities(itemDataList, entity0, entity000, entity8, entity9);
                itemDataList.add(entity10);
                
                // keep only the entries whose type is enabled for this tab
                for (int i = 0; i < resultBean.getAiFunctionTabVOList().size(); i++) {
                    // The tab's list drives the outer loop, so realItems follows the tab's order,
                    // not the build order. For example, tab types [AI_MUSIC, AI_PPT_FILE] give the
                    // music entry and then the PPT entry. A type listed twice adds its entry
                    // twice, unmatched types add nothing, and an empty tab list leaves realItems
                    // empty.
                    for (int j = 0; j < itemDataList.size(); j++) {
                        if (resultBean.getAiFunctionTabVOList().get(i).getAiType()
                                == itemDataList.get(j).funcId) {
                            realItems.add(itemDataList.get(j));
                        }
                    }
                }

                // Local copies of videos are looked up under the app's download_resources folder.
                String fileDir = FileUtils.getAppFilesDir(adapter.context, "download_resources");

                for (QuateTorExploreEntity item : realItems) {
                    // Entries whose video path is empty are left untouched.
                    if (!TextUtils.isEmpty(item.funcVideoPath)) {
                        String videoName = FileUtils.getShortPathKey(item.funcVideoPath);
                        File targetFile = new File(fileDir, videoName);
                        
                        // A local file named by the path's short key that passes
                        // UserChecker.isValid replaces the stored path.
                        if (UserChecker.isValid(targetFile.getPath())) {
                            item.funcVideoPath = targetFile.getPath();
                        } else {
                            if (item.funcVideoPath.startsWith("https") || item.funcVideoPath.startsWith("http")) {
                                UserChecker.getInstance();
                                FileUtils.getShortPathKey(item.funcVideoPath);
                            }
                        }
                    }
                }
                
                // Only the filtered entries are passed on; with no matches the bottom adapter
                // receives an empty list.
                adapter.setData(realItems);
            }
        }
    }
}
