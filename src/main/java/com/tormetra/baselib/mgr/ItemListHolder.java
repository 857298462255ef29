/*
 * Keeps one shared, lazily created holder whose raw-typed items list is handed out by reference,
 * so every caller reads and edits the same list.
 */
package com.tormetra.baselib.mgr;

import java.util.ArrayList;

public final class ItemListHolder {

    public static volatile ItemListHolder instance;
    public ArrayList items = new ArrayList<>();

    public static ItemListHolder getInstance() {
        if (instance == null) {
            synchronized (ItemListHolder.class) {
                if (instance == null) {
                    instance = new ItemListHolder();
                }
            }
        }
        return instance;
    }
}
