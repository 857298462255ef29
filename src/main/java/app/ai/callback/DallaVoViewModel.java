/*
 * Groups the LiveData fields that one screen observes: six carry strings and one carries a history
 * item entity. The fields are final, so observers bind to them once and only their values change,
 * and postValue lets any thread publish a new value.
 */
package app.ai.callback;

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;

public final class DallaVoViewModel extends androidx.lifecycle.ViewModel {
    public final androidx.lifecycle.MutableLiveData<String> loading = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<String> message = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<String> toast = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<String> status = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<String> printText = new androidx.lifecycle.MutableLiveData<>();
    /**
     * This is the only field typed to an entity rather than text, and it holds no value until
     * something posts one.
     */
    public final androidx.lifecycle.MutableLiveData<DallaVoHistoryItemEntity> historyItem = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<String> printResult = new androidx.lifecycle.MutableLiveData<>();
}
