package com.tormetra.baselib.net;

import java.io.Serializable;

/**
 * The envelope every JSON reply of the app's server comes in: a status code (1 is success for most
 * endpoints, 0 a failure whose reason is in msg), the message, and the payload in result. Gson
 * fills the fields by name; isUpdate rides along on the user-info reply.
 */
public class HttpResult<T> implements Serializable {
    public int code;
    public String msg;
    public T result;
    public int isUpdate;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", msg='" + msg + "', result=" + result + "}";
    }
}
