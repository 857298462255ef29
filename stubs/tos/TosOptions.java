// Stand-in for the object-storage SDK (Volcengine TOS, under the renamed packages the app imports): only the members the app calls.
package tos;

import auth.CredentialsProvider;

/** Where requests go (endpoint host) and what they carry (credentials, User-Agent). */
public class TosOptions {
    public final CredentialsProvider credentialsProvider;
    public final String endpoint;
    /** true: endpoint is the bucket's own domain, so the bucket is not put in front of it. */
    public boolean useCname;
    /** Not offered by this stand-in: requests go to the endpoint as given. */
    public boolean enableDualStack;
    public String userAgent;

    public TosOptions(CredentialsProvider credentialsProvider, String endpoint) {
        this.credentialsProvider = credentialsProvider;
        this.endpoint = endpoint;
    }
}
