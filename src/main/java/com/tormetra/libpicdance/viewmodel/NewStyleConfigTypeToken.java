/*
 * TypeToken subclass that names DanceStyleNewConfigEntity for lock.fromJson in deliverNewConfig.
 */
package com.tormetra.libpicdance.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.tormetra.libpicdance.entities.DanceStyleNewConfigEntity;

class NewStyleConfigTypeToken extends TypeToken<DanceStyleNewConfigEntity> {
    public NewStyleConfigTypeToken(){}
}
