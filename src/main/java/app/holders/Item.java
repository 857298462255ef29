package app.holders;

/**
 * Values an item store hands to its observers.
 */
public final class Item {

    private Item() {
    }

    /** One value of an item, as handed to an observer. */
    public static class ItemData {
    }
}
