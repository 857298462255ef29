/*
 * Reloads user info through the presenter after a successful request, but only when the tab id is
 * AI drawing or AI music; failures do nothing.
 */
package com.tormetra.baselib.base

import adapter.BaseView
import adapter.ResultCallback
import app.ai.model.HomeTab
import com.tormetra.baselib.net.HttpResult

class AiTypeRefreshCallback(
        baseView: BaseView?,
        private val typeId: Int,
        private val presenter: BasePresenter
) : ResultCallback<Any?>(baseView) {

    override fun onSuccess(data: Any?) {
        data as HttpResult<*>
        if (typeId == HomeTab.AI_DRAWING.id || typeId == HomeTab.AI_MUSIC.id) {
            presenter.loadUserInfo()
        }
    }

    override fun onFailure(message: String?) {
        return
    }

}
