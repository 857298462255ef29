package app.futures;

import concurrent.ListenableFuture;

/**
 * The pending acquisition of an encoder input buffer.
 */
public interface CaptureListener extends ListenableFuture<Object> {
}
