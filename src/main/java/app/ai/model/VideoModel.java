/*
 * Names the video generation models, each holding a display name.
 */
package app.ai.model;

public enum VideoModel {
    HS("火山"),
    VD("VIDU"),
    hl("海螺"),
    ;

    public String modelName;

    VideoModel(String modelName) {
        this.modelName = modelName;
    }
}
