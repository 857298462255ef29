// Stand-in for the PictureSelector library, which Maven Central does not serve; only the members this app calls.
package pickerlimit;

/**
 * Size bounds for chosen files, in bytes; 0 means no bound.
 */
public class SizeLimit {
    public long minFileSize;
    public long maxFileSize;

    public SizeLimit() {
    }

    public boolean accepts(long size) {
        return (minFileSize <= 0 || size >= minFileSize) && (maxFileSize <= 0 || size <= maxFileSize);
    }
}
