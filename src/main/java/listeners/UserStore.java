package listeners;

/**
 * The guide screen that hosts the guide pages (UserManage.userStore). A page calls it when the
 * user is done with the page (onClick, onConfirm, onAction, onClickAction, getUserCode) and the
 * host moves on to the next page.
 */
public interface UserStore extends PurchaseCallback {

    /** The page is done: show the next one. */
    void onClick();

    default void onConfirm() {
        onClick();
    }

    default void onAction() {
        onClick();
    }

    default void onClickAction() {
        onClick();
    }

    default void getUserCode() {
        onClick();
    }

    /** A purchase button on a guide page (PromptFragment) moves on like any other page tap. */
    @Override
    default void onPurchaseClick() {
        onClick();
    }
}
