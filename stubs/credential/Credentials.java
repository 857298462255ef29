// Stand-in for the object-storage SDK (Volcengine TOS, under the renamed packages the app imports): only the members the app calls.
package credential;

/** Temporary (STS) credentials: access key, secret key and security token. */
public class Credentials {
    public final String accessKeyId;
    public final String secretAccessKey;
    public final String securityToken;

    public Credentials(String accessKeyId, String secretAccessKey, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
        this.securityToken = securityToken;
    }
}
