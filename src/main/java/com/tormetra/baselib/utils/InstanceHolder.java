/*
 * Declares an empty class whose only state is a static volatile instance slot.
 */
package com.tormetra.baselib.utils;

public final class InstanceHolder {

    public static volatile InstanceHolder instance;

    public InstanceHolder() {
    }
}
