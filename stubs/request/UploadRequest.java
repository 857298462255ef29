// Stand-in for the object-storage SDK (Volcengine TOS, under the renamed packages the app imports): only the members the app calls.
package request;

import java.io.InputStream;

/** One object to store: where (meta) and its bytes (content). */
public class UploadRequest {

    public final Meta meta = new Meta();
    /** The object's bytes; read once from the start. */
    public InputStream content;

    public static class Meta {
        public String bucket;
        public String key;
        /** Length of content in bytes; -1 when unknown. */
        public long contentLength = -1;
    }
}
