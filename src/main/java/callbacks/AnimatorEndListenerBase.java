package callbacks;

/**
 * The VIP pay page as the pay popups reach it (UserManage.channelCache): the user picked a pay
 * way for the forever plan, or asked to leave.
 *
 * Pages name each step differently; for each step the names lead one to the next in the order
 * written here, and the last back to the first, so the one a page implements is the one that
 * runs. A page implements one name for each step.
 */
public interface AnimatorEndListenerBase {

    // ---- pay with the chosen way (e.g. wechat or alipay) ----

    default void onPaySelected(String payType) {
        onForeverGoodsPay(payType);
    }

    default void onForeverGoodsPay(String payType) {
        onForeverPayClick(payType);
    }

    default void onForeverPayClick(String payType) {
        onPaySelected(payType);
    }

    // ---- leave the pay page ----

    default void onExitRequested() {
        finishWithResult();
    }

    default void finishWithResult() {
        onExit();
    }

    default void onExit() {
        onExitRequested();
    }
}
