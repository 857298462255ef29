package com.tormetra.libpicdance.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.tormetra.libpicdance.entities.DanceStyleNewConfigEntity;

/**
 * Subclassing keeps the type argument readable by Gson at runtime.
 */
class AiZaltaRelViewModel$1$1 extends TypeToken<DanceStyleNewConfigEntity> {
    public AiZaltaRelViewModel$1$1(){}
}
