/*
 * A response: an isNormal flag and the result as a single string.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class ResponseDataEntity implements Serializable {
    public boolean isNormal;
    public String result;
}
