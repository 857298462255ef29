package app.transfer;

/**
 * Listener a media source hands on to the loads it starts, so that the bytes they transfer can be
 * observed. Sources receive it when they are prepared and keep it for their children.
 */
public interface TransferListener {
}
