package ppt;

/**
 * A task of an AppEnvironment (its field enclosing) that publishes a template list to it.
 */
public final class TemplateListTask {
    public final AppEnvironment enclosing;

    public TemplateListTask(AppEnvironment enclosing) {
        this.enclosing = enclosing;
    }
}
