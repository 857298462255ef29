/*
 * Casts its input to a List, reads the initial state, and returns null.
 */
package app.wellevex.work;

import function.Mapper;

import java.util.List;

public final class ListTransform implements Mapper {
    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        ObservableState.Value state = ObservableState.INITIAL;
        return null;
    }
}
