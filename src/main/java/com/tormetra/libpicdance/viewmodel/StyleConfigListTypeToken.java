/*
 * TypeToken subclass carrying the nested HttpResult<List<DanceStyleConfigEntity>> type, so Gson
 * builds typed list elements rather than maps.
 */
package com.tormetra.libpicdance.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;

import java.util.List;

class StyleConfigListTypeToken extends TypeToken<HttpResult<List<DanceStyleConfigEntity>>> {
    public StyleConfigListTypeToken(){}
}
