package crypto;

import app.airequest.Result;

/**
 * The name the digital-person chat manager gives the Baidu access-token request it hands to its
 * worker (app.media.PendingTask reads it as a Result): the same request, see {@link Result}.
 */
public class CryptoUtils extends Result {
}
