/*
 * Temporary STS credentials: a key ID, a secret access key, a session token and an expiry time
 * kept as text.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class StsResponseEntity implements Serializable {
    public String accessKeyId;
    public String secretAccessKey;
    public String sessionToken;
    public String expiredTime;
}
