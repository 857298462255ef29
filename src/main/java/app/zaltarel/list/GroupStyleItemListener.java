package app.zaltarel.list;

/**
 * Listener of a style row inside a group row of DanceStyleAdapter2: this$1 is the group row and
 * this$1.this$0 the group list, whose selectListener hears which style was chosen (ClickHandler
 * kind 4).
 */
public class GroupStyleItemListener implements DanceStyleItemAdapter.StyleItemListener {

    /** The group row the style row sits in. */
    public static final class GroupRow {
        public final DanceStyleAdapter2 this$0;

        public GroupRow(DanceStyleAdapter2 groupList) {
            this.this$0 = groupList;
        }
    }

    public final GroupRow this$1;

    public GroupStyleItemListener(DanceStyleAdapter2 groupList) {
        this.this$1 = new GroupRow(groupList);
    }
}
