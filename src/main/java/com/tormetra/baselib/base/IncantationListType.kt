/*
 * Same captured type as DefaultCommandListType: a Gson token for List<IncantationBean>.
 */
package com.tormetra.baselib.base

import com.google.gson.reflect.TypeToken
import com.tormetra.baselib.entities.IncantationBean

class IncantationListType : TypeToken<List<IncantationBean>>()
