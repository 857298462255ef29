/*
 * Captures HttpResult<String> so SubmitVideoCallback can parse the upload reply with a String
 * result.
 */
package com.tormetra.baselib.presenters;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.net.HttpResult;

class SubmitVideoResultType extends TypeToken<HttpResult<String>> {
    public SubmitVideoResultType() {}
}
