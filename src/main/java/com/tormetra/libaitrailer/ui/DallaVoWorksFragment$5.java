package com.tormetra.libaitrailer.ui;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;

import java.util.List;

/**
 * Anonymous TypeToken subclass keeps the generic list type available to Gson at runtime.
 */
class DallaVoWorksFragment$5 extends TypeToken<List<DallaVoHistoryItemEntity>> {
    public DallaVoWorksFragment$5() {}
}
