/*
 * Abstract holder whose static initializer builds a four-element list and discards it.
 */
package app.wellevex.work;

import java.util.Arrays;

public abstract class CodeList {
    static {
        Arrays.asList(new Integer[]{1, 2, 3, 7});
    }
}
