/*
 * Gson TypeToken whose getType() yields WarnCheckEntity for JSON parsing.
 */
package com.tormetra.libaippt.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.WarnCheckEntity;

class WarnCheckEntityTypeToken extends TypeToken<WarnCheckEntity> {
}
