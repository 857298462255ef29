package com.tormetra.baselib.net;

/**
 * An HttpResult that also carries a value the caller attaches after parsing (args), e.g. which mode
 * a request was made in, so one observer can tell replies of several requests apart.
 */
public class HttpArgResult<T, A> extends HttpResult<T> {
    public A args;
}
