package chattooltypes;

/** The app's functions (home tabs, see {@link model.AiFileType}) under the name the chat tools, explore and history pages use. */
public final class ToolType extends model.AiFileType {

    private ToolType() {
    }
}
