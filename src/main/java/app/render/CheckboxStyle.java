package app.render;

/**
 * The styles a task list checkbox is drawn with, checked and unchecked.
 */
public final class CheckboxStyle {

    public final Object checkedStyle;
    public final Object uncheckedStyle;

    public CheckboxStyle(Object checkedStyle, Object uncheckedStyle) {
        this.checkedStyle = checkedStyle;
        this.uncheckedStyle = uncheckedStyle;
    }
}
