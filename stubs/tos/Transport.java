// Stand-in for the object-storage SDK (Volcengine TOS, under the renamed packages the app imports): only the members the app calls.
package tos;

import okhttp3.OkHttpClient;

/** The HTTP transport requests are sent on. */
public class Transport {
    /** The client that sends the requests. */
    public final OkHttpClient info;

    public Transport(OkHttpClient info) {
        this.info = info;
    }
}
