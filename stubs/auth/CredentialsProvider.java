// Stand-in for the object-storage SDK (Volcengine TOS, under the renamed packages the app imports): only the members the app calls.
package auth;

import credential.Credentials;

/** Hands out the credentials requests are signed with, and the region they are signed for. */
public class CredentialsProvider {
    public final Credentials credentials;
    public final String region;

    public CredentialsProvider(Credentials credentials, String region) {
        this.credentials = credentials;
        this.region = region;
    }

    public Credentials getCredentials() {
        return credentials;
    }
}
