package zaltarel;

import java.util.ArrayList;

/**
 * Picture-dance items cached while the style page is open; the page clears them when it goes.
 */
public final class ZaltaRelCache {

    public static ZaltaRelCache instance;

    public final ArrayList<Object> cachedItems = new ArrayList<>();
}
