package ppt;

/**
 * A task of an AppEnvironment (its this$0) that publishes a template list to it.
 */
public final class TemplateListTask {
    public final AppEnvironment this$0;

    public TemplateListTask(AppEnvironment this$0) {
        this.this$0 = this$0;
    }
}
