/*
 * Lists video script actions, each paired with the text shown for it.
 */
package app.ai.model;

public enum VideoScriptAction {
    MakeVideo("用我的剧本一键成片"),
    Continue("继续"),
    LingGan("用此灵感生成AI剧本"),
    ;

    public String name;

    VideoScriptAction(String name) {
        this.name = name;
    }
}
