/*
 * Gives Gson the full type HttpResult<Entity>, so the result field is parsed as an Entity and not
 * as a generic map.
 */
package com.tormetra.baselib.mgr;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.Entity;
import com.tormetra.baselib.net.HttpResult;

class AiUpdateVipManager$2$1 extends TypeToken<HttpResult<Entity>> {
    public AiUpdateVipManager$2$1() {
    }
}
