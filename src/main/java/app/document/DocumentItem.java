package app.document;

/**
 * One item of a rendered document, with the marker it was written with.
 */
public class DocumentItem {

    public final String marker;

    public DocumentItem(String marker) {
        this.marker = marker;
    }
}
