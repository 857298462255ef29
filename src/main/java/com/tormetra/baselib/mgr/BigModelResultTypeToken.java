/*
 * Gson type token that lets a reply parse into AiBigModelResultEntity.
 */
package com.tormetra.baselib.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiBigModelResultEntity;

class BigModelResultTypeToken extends TypeToken<AiBigModelResultEntity> {
}
