package model;

/** The app's functions (home tabs, see {@link AiFileType}) under the name the select-picture page uses. */
public final class FunctionType extends AiFileType {

    private FunctionType() {
    }
}
