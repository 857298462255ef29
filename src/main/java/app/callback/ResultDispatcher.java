/*
 * Routes observer updates to one of six branches, chosen by the type given at construction, and
 * casts the target and the value to what that branch expects. Type 0 handles an order check reply
 * on the VIP transfer screen, type 1 fills the explore fragment's tabs, type 2 updates a like
 * state and type 3 handles a back action in a config fragment. Type 4 posts an upload result, and
 * any other type toggles loading on the image video play screen.
 */
package app.callback;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.wellevex.work.ResultTasks.CallbackAdapter;
import json.JsonParser;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.AiExploreFunctionEntity;
import com.tormetra.baselib.entities.CheckOrderEntities;
import com.tormetra.baselib.pop.PopCannotFindOrderTip;
import com.tormetra.baselib.pop.PopCannotTransferTip;
import com.tormetra.baselib.pop.PopFindOrderByServiceTip;
import com.tormetra.baselib.pop.PopTransferTimesTip;
import com.tormetra.baselib.ui.TransferVipActivity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiExploreFragment;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaiwishhappy.SoundRecordActivity;
import com.tormetra.libaiwishhappy.UploadResultTask;
import com.tormetra.libaippt.ui.fragment.ElvoLiaConfigFragment;
import com.tormetra.libimgvideo.ui.AiImgVideoPlayActivity;

import java.util.List;

public final class ResultDispatcher implements Observer {
    // Tabs shown when the explore list cannot be loaded
    private static final String DEFAULT_EXPLORE_TABS_JSON = "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[{\"name\":\"AI\u89c6\u9891\",\"aiFunctionTabVOList\":[{\"name\":\"AI\u5ba3\u4f20\u7247\",\"aiType\":21},{\"name\":\"\u7167\u7247\u8df3\u821e\",\"aiType\":14},{\"name\":\"\u7167\u7247\u5531\u6b4c\",\"aiType\":16},{\"name\":\"\u771f\u4eba\u8f6c\u52a8\u6f2b\",\"aiType\":5},{\"name\":\"\u52a8\u6f2b\u8f6c\u7ed8\",\"aiType\":12},{\"name\":\"\u80cc\u666f\u95ea\u8000\",\"aiType\":13}],\"tabIcon\":\"https://assets.example/appicon/tab_movin_s.png\"},{\"name\":\"AI\u7ed8\u56fe\",\"aiFunctionTabVOList\":[{\"name\":\"\u5c40\u90e8\u91cd\u7ed8\",\"aiType\":17},{\"name\":\"\u56fe\u50cf\u589e\u5f3a\",\"aiType\":18},{\"name\":\"\u4e00\u952e\u589e\u808c\",\"aiType\":11}],\"tabIcon\":\"https://assets.example/appicon/tab_draw_s.png\"},{\"name\":\"AI\u97f3\u4e50\",\"aiFunctionTabVOList\":[{\"name\":\"\u4e00\u952e\u6210\u66f2\",\"aiType\":6}],\"tabIcon\":\"https://assets.example/appicon/tab_music_s.png\"},{\"name\":\"AI\u751f\u4ea7\u529b\",\"aiFunctionTabVOList\":[{\"name\":\"\u53e3\u64ad\u89c6\u9891\",\"aiType\":15},{\"name\":\"\u4e00\u952ePPT\",\"aiType\":10},{\"name\":\"\u667a\u80fd\u52a9\u7406\",\"aiType\":8}],\"tabIcon\":\"https://assets.example/appicon/tab_product_s.png\"}]}";

    /**
     * Selects the branch in onChanged; target must be an instance of the class that branch casts
     * to, or a ClassCastException follows.
     */
    public final int type;
    public final Object target;

    public ResultDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        switch (this.type) {
            case 0: {
                TransferVipActivity activity = (TransferVipActivity) this.target;
                String s = (String) o;
                // Posted before any parsing, so it runs whatever the reply contains.
                activity.runOnUiThread(new androidx.activity.IndexedTaskRunnable(18, activity));
                // An empty reply clears the input field and the stored order number, then shows a
                // fixed toast.
                if (TextUtils.isEmpty(s)) {
                    ((EditText) activity.binding.inputField).setText("");
                    activity.orderNumber = "";
                    Toast.makeText(activity, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
                } else {
                    CheckOrderEntities entities = (CheckOrderEntities) android.support.v4.media.FormBodyHelper.parseJson(CheckOrderEntities.class, s);
                    // Only code 1 reaches the popups. Any other code clears the input and order
                    // number, then shows the server message, or a fixed text when that message is
                    // empty.
                    if (entities.getCode().intValue() == 1) {
                        CheckOrderEntities.ResultBean result = entities.getResult();
                        // Status 0 picks between the two find-order popups by remaining tries; any
                        // other status picks between the two transfer popups by remaining replace
                        // count.
                        if (result.getStatus().intValue() == 0) {
                            ((EditText) activity.binding.inputField).setText("");
                            // A positive try count shows the cannot-find popup. A count of zero or
                            // less shows the find-by-service popup, which gets a
                            // FindOrderTipListener only when first created.
                            if (result.getCanTryNum().intValue() > 0) {
                                // Each popup is created once and reused. Only its result is
                                // refreshed before every show.
                                if (activity.cannotFindOrderTip == null) {
                                    activity.cannotFindOrderTip = new PopCannotFindOrderTip(activity);
                                }
                                PopCannotFindOrderTip tip = activity.cannotFindOrderTip;
                                tip.resultBean = result;
                                tip.showPopupWindow();
                            } else {
                                if (activity.findOrderByServiceTip == null) {
                                    (activity.findOrderByServiceTip = new PopFindOrderByServiceTip(activity)).listener = new FindOrderTipListener(activity);
                                }
                                PopFindOrderByServiceTip tip = activity.findOrderByServiceTip;
                                tip.result = result;
                                tip.showPopupWindow();
                            }
                        } else if (result.getCanReplaceNum().intValue() > 0) {
                            if (activity.transferTimesTip == null) {
                                (activity.transferTimesTip = new PopTransferTimesTip(activity)).transferCallback = new CallbackAdapter(activity, 4, result);
                            }
                            PopTransferTimesTip tip = activity.transferTimesTip;
                            tip.resultBean = result;
                            tip.showPopupWindow();
                        } else {
                            // No replace count left shows the cannot-transfer popup.
                            if (activity.cannotTransferTip == null) {
                                activity.cannotTransferTip = new PopCannotTransferTip(activity);
                            }
                            PopCannotTransferTip tip = activity.cannotTransferTip;
                            tip.resultBean = result;
                            tip.showPopupWindow();
                        }
                    } else {
                        ((EditText) activity.binding.inputField).setText("");
                        activity.orderNumber = "";
                        Toast.makeText(activity,
                                TextUtils.isEmpty(entities.getMsg().toString())
                                ? "\u67e5\u8be2\u8ba2\u5355\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01"
                                : entities.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            case 1: {
                AiExploreFragment fragment = (AiExploreFragment) this.target;
                String s = (String) o;
                // Loading is hidden before parsing, so it is hidden on the fallback path as well.
                fragment.hideLoading();
                if (TextUtils.isEmpty(s)) {
                    s = DEFAULT_EXPLORE_TABS_JSON;
                }
                JsonParser parser = new JsonParser();
                AiExploreFunctionEntity entity = parser.fromJson(AiExploreFunctionEntity.class, s);
                // Both an empty reply and a code other than 1 fall back to the built-in tab JSON.
                if (entity.getCode().intValue() != 1) {
                    entity = parser.fromJson(AiExploreFunctionEntity.class, DEFAULT_EXPLORE_TABS_JSON);
                }
                List<AiExploreFunctionEntity.ResultBean> result = entity.getResult();
                // A fixed first tab with a null function list is inserted at index 0, so the
                // parsed tabs start at position 1 in the adapter.
                result.add(0, new AiExploreFunctionEntity.ResultBean("\u70ed\u95e8", null));
                fragment.bannerAdapter.setData(result);
                return;
            }
            case 2: {
                AiMusicScriptAnswerActivity activity = (AiMusicScriptAnswerActivity) this.target;
                Integer integer = (Integer) o;
                // The value is stored first, so updateLikeState reads the new state.
                activity.likeState = integer;
                activity.updateLikeState();
                return;
            }
            case 3: {
                ElvoLiaConfigFragment fragment = (ElvoLiaConfigFragment) this.target;
                Boolean b = (Boolean) o;
                // 0 is View.VISIBLE: a visible secondary layout is hidden first, and only when it
                // is already hidden does the host activity finish.
                if (((ConstraintLayout) fragment.binding.secondaryLayout).getVisibility() == 0) {
                    ((ConstraintLayout) fragment.binding.secondaryLayout).setVisibility(View.GONE);
                } else {
                    fragment.fragmentActivity.finish();
                }
                return;
            }
            case 4: {
                SoundRecordActivity activity = (SoundRecordActivity) this.target;
                String s = (String) o;
                // The string is passed to UploadResultTask on the activity's handler, so the work
                // runs later in that handler's message order, not inside onChanged.
                activity.handler.post(new UploadResultTask(activity, s));
                return;
            }
            default: {
                // Every unmatched type lands here, so its target must be an
                // AiImgVideoPlayActivity; true shows loading and false hides it.
                BaseBindActivity activity = (AiImgVideoPlayActivity) this.target;
                Boolean b = (Boolean) o;
                if (b) {
                    activity.showLoading();
                } else {
                    activity.hideLoading();
                }
                return;
            }
        }
    }
}
