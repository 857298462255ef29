/*
 * Actions sent to an edit page, each carrying an int id.
 */
package app.ai.model;

//编辑页面动作
public enum EditPageAction {
    DelItemsBack(0),
    DelAllBack(1),
    Edit(2),
    CancelEdit(3),
    ChooseAll(4),
    CancelChooseAll(5),
    /**
     * Ids skip 6 from here on, so id differs from ordinal() for Exit and every later entry.
     */
    Exit(7),
    Refresh(8),//刷新
    onResume(9),
    onNewIntent(10),
    onKeyDown(11),
    DelBtnEnable(12),
    DelBtnNotEnable(13),
    ClickDelBtn(14),
    ShowEditBtn(15);
    public int id;

    EditPageAction(int id) {
        this.id = id;
    }

}
