package app.markup;

/** A run of text in a parsed document. */
public final class TextNode {
    public final String text;

    public TextNode(String text) {
        this.text = text;
    }
}
