package com.tormetra.libaiperson.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormetra.baselib.net.HttpResult;

/**
 * 人物校正页（DallaVoCorrectActivity）：上传校正好的人物视频生成形象（submithumanfigure）的结果。
 * 结果由 CharacterTaskCallback 放入；请求失败时为 null，成功时 result 是应答的 result 内容。
 */
public final class DallaVoCorrectViewModel extends ViewModel {
    public final MutableLiveData<HttpResult<String>> resultData = new MutableLiveData<>();
}
