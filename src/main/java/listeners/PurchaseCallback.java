package listeners;

/**
 * Told when a purchase button on a guide page is tapped.
 */
public interface PurchaseCallback {
    void onPurchaseClick();
}
