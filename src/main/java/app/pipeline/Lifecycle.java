/*
 * Extends Empties with paired start and stop operations that implementers define.
 */
package app.pipeline;

import ucac.Empties;

public interface Lifecycle extends Empties {
    void start();

    void stop();
}
