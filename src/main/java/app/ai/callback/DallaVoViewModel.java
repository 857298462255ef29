package app.ai.callback;

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;

/**
 * This class holds observable fields only, with no logic of its own. Every field carries a String
 * except historyItem.
 */
public final class DallaVoViewModel extends androidx.lifecycle.ViewModel {
    public final androidx.lifecycle.u303c_2<String> loading = new androidx.lifecycle.u303c_2<>();
    public final androidx.lifecycle.u303c_2<String> message = new androidx.lifecycle.u303c_2<>();
    public final androidx.lifecycle.u303c_2<String> toast = new androidx.lifecycle.u303c_2<>();
    public final androidx.lifecycle.u303c_2<String> status = new androidx.lifecycle.u303c_2<>();
    public final androidx.lifecycle.u303c_2<String> printText = new androidx.lifecycle.u303c_2<>();
    public final androidx.lifecycle.u303c_2<DallaVoHistoryItemEntity> historyItem = new androidx.lifecycle.u303c_2<>();
    public final androidx.lifecycle.u303c_2<String> printResult = new androidx.lifecycle.u303c_2<>();
}
