package androidx.activity;

/**
 * Resource ID constants. The values must match the app's compiled resources.
 */
public final class R$id {
    public static final int report_drawn = 0x7f0a0724;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a0c77;

    private R$id() {
    }
}
