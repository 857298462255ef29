package com.tormetra.libaitrailer.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.trailer.TrailerFrameEntity;
import com.tormetra.baselib.net.HttpResult;

/**
 * Type token for HttpResult wrapping TrailerFrameEntity, used when the replace call succeeds.
 */
class TrailerPictureManage$3$1 extends TypeToken<HttpResult<TrailerFrameEntity>>{
    public TrailerPictureManage$3$1() {}
}
