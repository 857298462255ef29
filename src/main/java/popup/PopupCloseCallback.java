package popup;

/**
 * The login screen's side of the VIP account-change popups shown after a login: onLoginBack when
 * the user goes back out of the flow, onLoginDismiss when the flow is closed or declined. Either
 * way the login screen finishes.
 */
public interface PopupCloseCallback {
    void onLoginBack();

    void onLoginDismiss();
}
