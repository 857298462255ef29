package chooser;

/**
 * Hears which of a two-option chooser's options was picked.
 */
public interface ChooseListener {
    void onFirstChosen();

    void onSecondChosen();
}
