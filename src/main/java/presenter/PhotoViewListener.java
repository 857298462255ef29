package presenter;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.net.Contact;

import subscription.SubscriptionFragment;

/**
 * The subscription screen's presenter. callback is the screen itself, which receives the
 * subscribe-data result through SubscribeDataCallback.
 */
public final class PhotoViewListener extends BasePresenter {

    public final Contact.SubscribeDataView callback;

    public PhotoViewListener(SubscriptionFragment fragment) {
        super(fragment);
        this.callback = fragment;
    }
}
