package components;

import java.util.HashSet;

/**
 * A module that registers services: each entry of getSubscribers pairs a service class with the
 * provider that builds it.
 */
public interface PlainWebViewClient {

    HashSet getSubscribers();
}
