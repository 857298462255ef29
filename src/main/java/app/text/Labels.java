package app.text;

/**
 * The two labels a yes/no value is shown with.
 */
public final class Labels {

    public final Object trueLabel;
    public final Object falseLabel;

    public Labels(Object trueLabel, Object falseLabel) {
        this.trueLabel = trueLabel;
        this.falseLabel = falseLabel;
    }
}
