package listeners;

/**
 * The guide screen that hosts the guide pages (UserManage.userStore). A page calls it when the
 * user is done with the page (onClick, onConfirm, onAction, onClickAction, getUserCode) and the
 * host moves on to the next page.
 *
 * Hosts name their "next page" step goNext, showNextGuide, advance, nextPage or onNextStep; each
 * of these leads to the next one in that order and the last back to goNext, so whichever one a
 * host implements is the one that runs. A host implements one of them.
 */
public interface UserStore {

    default void goNext() {
        showNextGuide();
    }

    default void showNextGuide() {
        advance();
    }

    default void advance() {
        nextPage();
    }

    default void nextPage() {
        onNextStep();
    }

    default void onNextStep() {
        goNext();
    }

    /** The page is done: show the next one. */
    default void onClick() {
        goNext();
    }

    default void onConfirm() {
        goNext();
    }

    default void onAction() {
        goNext();
    }

    default void onClickAction() {
        goNext();
    }

    default void getUserCode() {
        goNext();
    }
}
