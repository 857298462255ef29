package callback;

/**
 * The account screen's side of the VIP account-change flow: told when the VIP has been moved to
 * the logged-in account, so it refreshes its VIP state. The success popup reports this when it
 * closes.
 */
public interface PopupCloseCallback {
    void onVipRecovered();

    /**
     * The account-change success popup closed: the VIP now belongs to this account.
     */
    default void onClose() {
        onVipRecovered();
    }
}
