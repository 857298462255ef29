package tasks;

import java.util.AbstractMap;

/**
 * The running tasks by key; stays null until the first task is added.
 */
public final class Tasks2Registry {

    public AbstractMap<Object, Tasks2Manager> tasks;
}
