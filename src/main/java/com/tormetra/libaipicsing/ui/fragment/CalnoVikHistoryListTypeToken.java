package com.tormetra.libaipicsing.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;

import java.util.List;

// 内部匿名类：用于历史记录JSON反序列化的泛型类型参考
// 继承自TypeToken，指定泛型类型为List<CalnoVikHistoryItemEntity>
class CalnoVikHistoryListTypeToken extends TypeToken<List<CalnoVikHistoryItemEntity>> {
    /**
     * Gson needs this subclass to keep the generic list type, which is otherwise erased at
     * runtime.
     */
    public CalnoVikHistoryListTypeToken() {}
}
