/*
 * Gives Gson the full generic type List<IncantationBean> for parsing JSON arrays.
 */
package com.tormetra.baselib.base

import com.google.gson.reflect.TypeToken
import com.tormetra.baselib.entities.IncantationBean

class DefaultCommandListType : TypeToken<List<IncantationBean>>()
