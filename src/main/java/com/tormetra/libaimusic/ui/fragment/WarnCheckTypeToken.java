/*
 * Gives JsonParser.fromJson the WarnCheckEntity type used to parse content-check replies in
 * checkTextRisk.
 */
package com.tormetra.libaimusic.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.WarnCheckEntity;

class WarnCheckTypeToken extends TypeToken<WarnCheckEntity> {
      public WarnCheckTypeToken() {

    }
}
