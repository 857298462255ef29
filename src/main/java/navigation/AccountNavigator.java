package navigation;

import com.tormetra.baselib.net.Contact;

import popup.PopupCloseCallback;

/**
 * Links the screens of the login and VIP account-change flow to the popups of that flow, which
 * have no reference to the screen that opened them. loginDataView is the login screen waiting for
 * the login results, target the screen that shows the account (the personal centre); it is also
 * the one told when an account change succeeded.
 */
public final class AccountNavigator {
    private static final AccountNavigator INSTANCE = new AccountNavigator();

    public Contact.LoginDataView loginDataView;
    public Object target;

    public static AccountNavigator getInstance() {
        return INSTANCE;
    }

    public static AccountNavigator getNavigator() {
        return INSTANCE;
    }

    /**
     * Ends the whole account-change flow: the login screen that started it, if it waits for the
     * flow, is closed.
     */
    public final void closeAll() {
        if (loginDataView instanceof PopupCloseCallback) {
            ((PopupCloseCallback) loginDataView).onLoginDismiss();
        }
    }
}
