package app.pipeline;

/** Writes HTML text: plain text, line breaks and tags, in the order they are given. */
public final class HtmlRenderer {
    public final StringBuilder out = new StringBuilder();

    public void append(String text) {
        out.append(text);
    }

    /** Starts a new line unless the output is empty or already at the start of one. */
    public void clearTopOfLine() {
        int length = out.length();
        if (length > 0 && out.charAt(length - 1) != '\n') {
            out.append('\n');
        }
    }

    /** Writes the tag name in angle brackets; a self-closing tag ends with " /". */
    public void appendTag(String name, boolean selfClosing) {
        out.append('<').append(name);
        if (selfClosing) {
            out.append(" /");
        }
        out.append('>');
    }
}
