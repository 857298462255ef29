/*
 * Emphasized text with fixed opening and closing markers; only the text can change after
 * construction, growing through appendText.
 */
package nodes;

import tree.ActivityUiTask;
import tree.EditableText;

/**
 * Emphasized text between its opening and closing delimiter characters.
 */
public final class EmphasisNode extends ActivityUiTask implements EditableText {

    public final CharSequence openingMarker;
    public CharSequence text;
    public final CharSequence closingMarker;

    public EmphasisNode(CharSequence openingMarker, CharSequence text, CharSequence closingMarker) {
        this.openingMarker = openingMarker;
        this.text = text;
        this.closingMarker = closingMarker;
    }

    @Override
    public void appendText(CharSequence more) {
        // Empty text takes the appended sequence as it is; otherwise both join into a new String,
        // so "ab" plus "c" gives "abc".
        text = text.length() == 0 ? more : text.toString() + more;
    }
}
