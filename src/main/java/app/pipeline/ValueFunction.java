/*
 * Function from any Object to a Value, plus a no-argument apply that also yields one.
 */
package app.pipeline;

import java.util.function.Function;

import common.CryptoUtils;

public interface ValueFunction extends Function<Object, Value>, CryptoUtils {
    Value apply();
}
