package app.zaltarel.list;

/**
 * Listener of a style row inside a group row of DanceStyleAdapter2: enclosing is the group row and
 * enclosing.enclosing the group list, whose selectListener hears which style was chosen (ClickHandler
 * kind 4).
 */
public class GroupStyleItemListener implements DanceStyleItemAdapter.StyleItemListener {

    /** The group row the style row sits in. */
    public static final class GroupRow {
        public final DanceStyleAdapter2 enclosing;

        public GroupRow(DanceStyleAdapter2 groupList) {
            this.enclosing = groupList;
        }
    }

    public final GroupRow enclosing;

    public GroupStyleItemListener(DanceStyleAdapter2 groupList) {
        this.enclosing = new GroupRow(groupList);
    }
}
