package text;

/**
 * Base for the text pieces; keeps the content hash, 0 until first computed.
 */
public abstract class RopeNode implements CharSequenceType {
    private int hash;

    protected RopeNode(int hash) {
        this.hash = hash;
    }

    @Override
    public int hashCode() {
        int h = hash;
        if (h == 0) {
            for (int i = 0; i < length(); i++) {
                h = 31 * h + charAt(i);
            }
            hash = h;
        }
        return h;
    }
}
