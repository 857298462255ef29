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
    /** The host activity, under the name some pages use; set together with fragmentActivity. */
    lateinit var mActivity: FragmentActivity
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
        mActivity = fragmentActivity
        presenter = createPresenter()
        rootView = inflateView(inflater, container)
        initView()
        initListeners()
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

    /** Called after initView and before initData, for pages that set their listeners apart. */
    open fun initListeners() {}

    /** Called from onDestroy. */
    open fun onFragmentDestroy() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is also set on attach, so it can be used before onCreateView.
        fragmentActivity =  WeakReference(activity).get()!!
        mActivity = fragmentActivity
    }

    /**
     * Id of the container a guide screen shows this page in, passed in the arguments under
     * "AI_GUIDE_CONTAINER_ID"; 0 when the page was shown without it. Set by prepareData.
     */
    @JvmField var guideContainerId = 0

    /**
     * Reads the arguments the hosting screen passed. The guide pages call it first in initData,
     * under one of the three names below.
     */
    fun prepareData() {
        guideContainerId = arguments?.getInt("AI_GUIDE_CONTAINER_ID", 0) ?: 0
    }

    fun initBaseData() = prepareData()

    fun beforeInitData() = prepareData()

    /**
     * An intro video is not started while the page is hidden or no longer added to its host.
     */
    fun shouldSkipIntro(): Boolean = isHidden || !isAdded

    /**
     * Set when the page comes back to the front, so that it reloads what it shows.
     */
    @JvmField var needsRefresh = false

    /** Called from onStart, after the fragment became visible. */
    open fun onFragmentStart() {}

    /** Called from onResume, after the fragment became active. */
    open fun onFragmentResume() {}

    /** Called from onResume, after onFragmentResume: the page comes to the front of its host. */
    open fun onPageStart() {}

    /** Called from onResume, after onPageStart. */
    open fun onPageResume() {}

    /** Called from onResume, after onPageResume: the page is shown in its host. */
    open fun onFragmentVisible() {}

    /** Called when the page is hidden behind another page of its host. */
    open fun onPageHidden() {}

    override fun onStart() {
        super.onStart()
        onFragmentStart()
    }

    /**
     * True while the page is in front, from its resume until it pauses, stops or is hidden; pages
     * set it in their onPageStart and onPageResume too. isActive() reads it.
     */
    @JvmField var resumed = false

    fun isActive(): Boolean = resumed

    /** Called from onResume, for pages that show the user's points; they update them here. */
    open fun refreshPoints() {}

    /** Called from onResume, after onPageResume, for pages that reload what they show. */
    open fun refreshOnResume() {}

    /** Called when the host shows or hides this page; isVisible is true when it is shown. */
    open fun onVisibleChanged(isVisible: Boolean) {}

    /** The same change as onVisibleChanged, told as hidden (true when the page got hidden). */
    open fun onVisibilityChanged(hidden: Boolean) {}

    override fun onResume() {
        super.onResume()
        resumed = true
        refreshPoints()
        onFragmentResume()
        onPageStart()
        onPageResume()
        onFragmentVisible()
        refreshOnResume()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onStop() {
        super.onStop()
        resumed = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            resumed = false
            onPageHidden()
        }
        onVisibleChanged(!hidden)
        onVisibilityChanged(hidden)
    }

    override fun onDestroy() {
        super.onDestroy()
        onFragmentDestroy()
    }

    /**
     * This needs onCreateView to have run, or the lateinit presenter throws. getOkHttpClient builds
     * a new client with its own dispatcher, so cancelAll stops no other screen's calls.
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
