/*
 * Declares one no-argument, no-result dispose operation for implementers to provide.
 */
package app.pipeline;

public interface Disposable {
    void dispose();
}
