package adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.AppLifecycleManager
import com.tormetra.baselib.base.BaseBindActivity
import com.tormetra.baselib.base.BasePresenter
import com.tormetra.baselib.net.DataService
import java.lang.ref.WeakReference

/**
 * 基础fragment
 */
abstract class BaseFragment<P : BasePresenter> : Fragment(), BaseView, View.OnClickListener {
    lateinit var presenter: P
    var rootView: View? = null
    lateinit var fragmentActivity: FragmentActivity
    lateinit var currentActivity: Activity

    final override fun getViewContext(): Context = fragmentActivity

    /**
     * The tag is the class name. Nothing happens when the host is not a BaseBindActivity.
     */
    fun showFragment(fragmentManager: FragmentManager, cls: Class<out BaseFragment<*>>, toId: Int) {
        val tag = cls.name
        val activity = fragmentActivity
        if (activity is BaseBindActivity<*>) {
            activity.showFragmentByTag(fragmentManager, cls, toId, null, tag)
        }
    }

    abstract fun createPresenter(): P

    /**
     * Order matters: the activity refs and presenter are set before inflateView, initView and
     * initData, so those can use them.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        currentActivity = AppLifecycleManager.getCurrentActivity()
        // The fragment is attached here, so activity is non-null; otherwise !! throws.
        fragmentActivity =  WeakReference(activity).get()!!
        presenter = createPresenter()
        rootView = inflateView(inflater, container)
        initView()
        initData()
        return rootView
    }

    override fun showLoading() {
        val activity = fragmentActivity
        if (activity is BaseBindActivity<*>) {
            activity.showLoading()
        }
    }

    override fun hideLoading() {
        val activity = fragmentActivity
        if (activity is BaseBindActivity<*>) {
            activity.hideLoading()
        }
    }

    abstract fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View?
    abstract fun initView()
    abstract fun initData()
    abstract fun onFragmentDestroy()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is also set on attach, so it can be used before onCreateView.
        fragmentActivity =  WeakReference(activity).get()!!
    }

    /**
     * Set when the page comes back to the front, so that it reloads what it shows.
     */
    @JvmField var needsRefresh = false

    /** Called from onStart, after the fragment became visible. */
    open fun onFragmentStart() {}

    /** Called from onResume, after the fragment became active. */
    open fun onFragmentResume() {}

    override fun onStart() {
        super.onStart()
        onFragmentStart()
    }

    override fun onResume() {
        super.onResume()
        onFragmentResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        onFragmentDestroy()
    }

    /**
     * This needs onCreateView to have run, or the lateinit presenter throws. cancelAll stops every
     * call on the shared OkHttp client, not only this fragment's.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        val presenter = this.presenter
        presenter.view = null
        DataService.getOkHttpClient().dispatcher.cancelAll()
        presenter.disposables?.dispose()
        rootView = null
    }

    override fun onClick(v: View) {
    }
}
