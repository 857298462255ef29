/*
 * Base activity without a presenter. Its onCreate cannot be overridden by subclasses; it locks the
 * screen to portrait and sets the view from createContentView. Only then does it create
 * loadingView, so createContentView must not read that field; initView and initData run after it.
 * onDestroy is also final and only calls onRelease, after the platform's own teardown.
 */
package com.tormetra.baselib.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import adapter.BaseView
import com.tormetra.baselib.widgets.LoadingPopView
import java.lang.ref.WeakReference

abstract class BaseBindVmActivity : AppCompatActivity(),
    BaseView,
    View.OnClickListener {
    lateinit var loadingView: LoadingPopView

    final override fun getViewContext(): Context {
        return WeakReference(this).get()!!
    }

    abstract fun initData()
    abstract fun initView()
    abstract fun onRelease()
    abstract fun createContentView(): View

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(createContentView())
        loadingView = LoadingPopView(this)
        initView()
        initData()
    }

    final override fun onDestroy() {
        super.onDestroy()
        onRelease()
    }

    override fun onClick(v: View?) {}

    companion object {
        const val DEFAULT_INT = 0
    }
}
