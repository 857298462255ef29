/*
 * Holds EMPTY, the shared immutable list from Collections.emptyList, typed as a raw List.
 */
package ucac;

import java.util.Collections;
import java.util.List;

public interface Empties {
    List EMPTY = Collections.emptyList();
}
