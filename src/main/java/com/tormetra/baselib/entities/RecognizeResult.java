/*
 * A recognition reply: an error number and the list of result strings.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class RecognizeResult implements Serializable {
    public int err_no;
    public List<String> result;
}
