package adapter;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;

/**
 * Daily VIP sign-in. Success stores the sign-in time, so no second request is sent on the same
 * day of the month. Errors leave the time alone, so the next start tries again.
 */
public final class SignCallback extends ResultCallback<HttpResult<Object>> {
    public SignCallback() {
        super(null);
    }

    @Override
    public void onSuccess(HttpResult<Object> data) {
        UserManage.getUserBean().signGivePointsTimeMillis = System.currentTimeMillis();
        UserManage.saveUserBean();
    }

    @Override
    public void onError(String es) {

    }
}
