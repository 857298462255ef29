/*
 * Function from a UserBusyPopupTask to a Phase, plus a no-argument apply yielding a Finalizer.
 */
package app.pipeline;

import java.util.function.Function;

import common.CryptoUtils;
import core.UserBusyPopupTask;

public interface Transformer extends Function<UserBusyPopupTask, Phase>, CryptoUtils {
    Finalizer apply();
}
