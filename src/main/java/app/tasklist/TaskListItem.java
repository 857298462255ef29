package app.tasklist;

import app.document.DocumentItem;

/**
 * A task list item; its marker is " " when unchecked and "x" when checked.
 */
public final class TaskListItem extends DocumentItem {

    public TaskListItem(String marker) {
        super(marker);
    }
}
