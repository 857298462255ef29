/*
 * Orders, tags and renders the voice choices for one source. loadVoices works on the items already
 * in the adapter: it clears tags, moves recommended titles and the last-used voice to fixed slots
 * near the top, then picks a default selectedIndex and rebinds. bindItem draws each row from its
 * id, type and taskStatus, taking checked and playing state from selectedIndex and playingIndex.
 * stopPlaying stops the shared AudioRecordUtils player and clears playingIndex.
 */
package calsarix.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.utils.AppInit;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaiwishhappy.R;
import com.tormetra.libaiwishhappy.entities.AiCalsaRixVoiceEntity;

import java.util.ArrayList;
import java.util.Iterator;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class VoiceAdapter extends BaseRecyclerAdapter {

    /**
     * Starts at 2 and keeps its earlier value whenever loadVoices finds no qualifying row.
     */
    public int selectedIndex = 2; //选中项
    public int playingIndex = -1; //当前正在播放的语音，停止播放后置-1

    public VoiceAdapter(Context activity) {
        super(activity);
    }

    /**
     * voiceFrom 3 skips reordering and selects the first ready voice. Values 1 and 2 each
     * recommend one title and 4 and 5 recommend two; any other value recommends none but still
     * moves the last-used voice.
     */
    public void loadVoices(int voiceFrom) {
        AiCalsaRixVoiceEntity lastVoiceItem = null; //上次使用的AI语音
        ArrayList recommendItems = new ArrayList(); //推荐项
        for (int i = 0; i < items.size(); i++) {
            AiCalsaRixVoiceEntity data = (AiCalsaRixVoiceEntity) items.get(i);
            // Clearing every tag first stops tags from an earlier call from steering the default
            // selection below.
            data.tag = ""; //取消标记
        }
        if (voiceFrom != 3) {
            ArrayList recommendTitles = new ArrayList();
            //1.添加默认标记，用作推荐
            if (voiceFrom == 1) {
                recommendTitles.add("解说小帅");
            } else if (voiceFrom == 2) {
                recommendTitles.add("温婉大方");
            } else if (voiceFrom == 5 || voiceFrom == 4) {
                recommendTitles.add("乖巧女孩");
                recommendTitles.add("可爱男孩");
            }
            //2.标记为推荐项目
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                AiCalsaRixVoiceEntity item = (AiCalsaRixVoiceEntity) iterator.next();
                if (recommendTitles.contains(item.title)) {
                    item.tag = "推荐";
                    recommendItems.add(item);
                    iterator.remove();
                } else if (item.id == AppInit.getPreferences().getInt("last_choose_wish_sound_id", 0) && item.type != 1) {
                    item.tag = "上次使用";
                    iterator.remove();
                    lastVoiceItem = item;
                }
            }

            //3.添加推荐和上次选择项目
            if (recommendItems.size() > 0) {
                // The first recommended item goes to index 2 and a later one to index 4, counted
                // after the first insert has shifted the list. For example, [a,b,c,d] with R1 and
                // R2 becomes [a,b,R1,c,R2,d]. The list must hold at least 2 items, and then 4, at
                // those points.
                for (int i = 0; i < recommendItems.size(); i++) {
                    if (i == 0) {
                        items.add(2, (AiCalsaRixVoiceEntity) recommendItems.get(i));
                    } else {
                        items.add(4, (AiCalsaRixVoiceEntity) recommendItems.get(i));
                    }
                }
            }
            if (lastVoiceItem != null) { //添加上次到指定位置
                // The last-used voice lands two slots after the last recommended one: index 6 with
                // two recommended, 4 with one and 2 with none.
                if (recommendItems.size() == 2) {
                    items.add(6, lastVoiceItem);
                } else if (recommendItems.size() == 1) {
                    items.add(4, lastVoiceItem);
                } else {
                    items.add(2, lastVoiceItem);
                }
            }
        }

        //确定一个默认选中的语音
        for (int i = 0; i < items.size(); i++) {
            AiCalsaRixVoiceEntity data = (AiCalsaRixVoiceEntity) items.get(i);
            if (data.id == -1) { //添加项
                continue;
            }
            if (data.taskStatus != 100) {
                continue;
            }
            if (voiceFrom == 3) {
                selectedIndex = i;
                break;
            }
            if (data.type != 1 && !TextUtils.isEmpty(data.tag)) {
                selectedIndex = i;
                break;
            }
        }
        // Only a default of 0 is checked here. If row 0 is the add item or is not at status 100,
        // the selection moves to 1 without checking that row.
        if (!items.isEmpty() && selectedIndex == 0) {
            AiCalsaRixVoiceEntity voiceEntity = (AiCalsaRixVoiceEntity) items.get(0);
            if (voiceEntity.id == -1 || voiceEntity.taskStatus != 100) {
                selectedIndex = 1;
            }
        }
        notifyDataChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.wish_item_ai_voice_layout;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object dataItem, int position) {
        AiCalsaRixVoiceEntity voiceEntity = (AiCalsaRixVoiceEntity) dataItem;
        CheckBox checkBox = holder.getView(R.id.cb_checked);
        ImageView voiceAvatarImg = holder.getView(R.id.img_voice_avatar);
        ImageView playBtn = holder.getView(R.id.img_play);
        TextView voiceNameText = holder.getView(R.id.tv_voice_name);
        View checkView = holder.getView(R.id.view_check);
        TextView tagNameText = holder.getView(R.id.tv_tag_name);
        TextView failPointText = holder.getView(R.id.tv_fail_reason);
        ImageView funBtn = holder.getView(R.id.img_fun_btn);
        // INVISIBLE rather than GONE keeps the tag's space, so the row layout does not shift
        // between tagged and untagged rows.
        tagNameText.setVisibility(TextUtils.isEmpty(voiceEntity.tag) ? View.INVISIBLE : View.VISIBLE);
        tagNameText.setText("" + voiceEntity.tag);
        // The add item (id -1) shows no checkbox.
        checkBox.setVisibility(voiceEntity.id != -1 ? View.VISIBLE : View.INVISIBLE);
        boolean checked = selectedIndex == position;
        boolean isPlaying = playingIndex == position;
        checkBox.setChecked(checked);
        // The entity's isPlay is overwritten from playingIndex on every bind, so the adapter's
        // state decides it.
        voiceEntity.isPlay = isPlaying;
        if (voiceEntity.id == -1) {
            playBtn.setVisibility(View.GONE);
            failPointText.setVisibility(View.GONE);
            funBtn.setVisibility(View.GONE);
            voiceAvatarImg.setImageResource(R.mipmap.add_ave_img);
        } else if (voiceEntity.type == 1) {
            playBtn.setVisibility(View.GONE);
            if (voiceEntity.taskStatus == 50 || voiceEntity.taskStatus == 0) { //生成中
                failPointText.setText("生成中");
                failPointText.setVisibility(View.VISIBLE);
                funBtn.setVisibility(View.GONE);
            } else if (voiceEntity.taskStatus != 100) {
                failPointText.setText("生成失败");
                failPointText.setVisibility(View.VISIBLE);
                funBtn.setVisibility(View.VISIBLE);
                funBtn.setImageResource(com.tormetra.baselib.R.mipmap.me_voice_ave_edit);
            } else {
                failPointText.setVisibility(View.GONE);
                funBtn.setVisibility(View.VISIBLE);
                playBtn.setVisibility(View.VISIBLE);
                funBtn.setImageResource(com.tormetra.baselib.R.mipmap.me_voice_ave_edit);
                if (isPlaying) {
                    playBtn.setImageResource(com.tormetra.baselib.R.mipmap.listen_timeout_alpha);
                } else {
                    playBtn.setImageResource(com.tormetra.baselib.R.mipmap.listen_play_alpha);
                }
            }
            voiceAvatarImg.setImageResource(R.mipmap.me_voice_ave);
        } else {
            // Other types are always playable and load their icon through ImageLoader.
            playBtn.setVisibility(View.VISIBLE);
            failPointText.setVisibility(View.GONE);
            funBtn.setVisibility(View.GONE);
            if (isPlaying) {
                playBtn.setImageResource(com.tormetra.baselib.R.mipmap.listen_timeout_alpha);
            } else {
                playBtn.setImageResource(com.tormetra.baselib.R.mipmap.listen_play_alpha);
            }
            ImageLoader.loadImage(context, voiceAvatarImg, voiceEntity.icon, true);
        }
        voiceNameText.setText(voiceEntity.title);
        // Only the check area and funBtn take clicks; funBtn is GONE for the add item, for
        // non-type-1 rows and for type 1 rows still generating.
        setItemClick(holder, checkView, voiceEntity, position);
        setItemClick(holder, funBtn, voiceEntity, position);
    }

    /**
     * Stops playback on the shared AudioRecordUtils instance and sets playingIndex to -1, so every
     * row rebinds with the play icon.
     */
    public void stopPlaying() {
        AudioRecordUtils audioRecordUtils = AudioRecordUtils.getInstance(context);
        audioRecordUtils.stopAudioPlay();
        playingIndex = -1;
        notifyDataChanged();
    }


}
