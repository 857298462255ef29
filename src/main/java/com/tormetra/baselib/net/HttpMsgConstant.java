package com.tormetra.baselib.net;

/**
 * Messages shown for failures that carry no server message.
 */
public enum HttpMsgConstant {
    NetworkError("无法连接到网络，请检查网络连接");

    public final String msg;

    HttpMsgConstant(String msg) {
        this.msg = msg;
    }
}
