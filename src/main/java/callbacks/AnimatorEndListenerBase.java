package callbacks;

/**
 * The VIP pay page as the pay popups reach it (UserManage.channelCache): the user picked a pay
 * way for the forever plan, or asked to leave.
 */
public interface AnimatorEndListenerBase {

    /** Pay with the chosen way (e.g. wechat or alipay). */
    void onPaySelected(String payType);

    /** Leave the pay page. */
    void onExitRequested();
}
