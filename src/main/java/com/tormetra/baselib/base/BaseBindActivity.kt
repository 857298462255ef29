/*
 * Base activity that locks the screen to portrait, builds its view and presenter through subclass
 * hooks, and switches fragments inside a container by tag. onCreate is final and runs the hooks in
 * a fixed order: content view, presenter, initView, then initData. onDestroy calls onRelease,
 * detaches the presenter's view, cancels the HTTP client's calls and disposes the presenter's
 * disposables. Fragment switching looks a fragment up by tag or creates it with a no-argument
 * constructor. It then hides every other fragment in the manager and shows or adds the target, all
 * in one committed transaction.
 */
package com.tormetra.baselib.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import adapter.BaseFragment
import adapter.BaseView
import adapter.LoadingDismissRunnable
import app.tasks.UiTaskRunnable
import com.tormetra.baselib.net.DataService
import com.tormetra.baselib.utils.ActivityFinisher
import com.tormetra.baselib.utils.ActivityStack
import com.tormetra.baselib.widgets.LoadingPopView
import java.lang.ref.WeakReference

abstract class BaseBindActivity<P : BasePresenter> : AppCompatActivity(),
    BaseView,
    View.OnClickListener {
    /**
     * Created in onCreate before createContentView runs, so every hook can use it; reading it
     * before onCreate throws.
     */
    lateinit var loadingView: LoadingPopView

    final override fun getViewContext(): Context {
        return WeakReference(this).get()!!
    }

    override fun hideLoading() {
        // runOnUiThread runs the task at once on the main thread or posts it there otherwise, so
        // this may be called from any thread.
        val runnable = LoadingDismissRunnable(this, 0)
        runOnUiThread(runnable)
    }

    /**
     * Assigned only after createContentView returns, so that hook must not read it, though
     * initView and initData can.
     */
    lateinit var presenter: P

    abstract fun initView()
    abstract fun initData()
    abstract fun onRelease()
    abstract fun createPresenter(): P
    abstract fun createContentView(): View

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.activities.add(this)
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        loadingView = LoadingPopView(this)
        setContentView(createContentView())
        // The presenter exists before initView and initData, which may depend on it.
        presenter = createPresenter()
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        onRelease()
        // Clears the presenter's reference back to this activity.
        presenter.view = null
        // cancelAll cancels every queued and running call on this client's dispatcher, including
        // calls not started by this activity.
        DataService.getOkHttpClient().dispatcher.cancelAll()
        // If disposables is null, nothing is disposed.
        presenter.disposables?.dispose()
        ActivityFinisher.activityStack.removeActivity(this)
    }

    /** Called from onResume, for pages that show the user's points; they update them here. */
    open fun refreshPointsView() {}

    /** Called from onResume, after refreshPointsView. */
    open fun onPageResume() {}

    override fun onResume() {
        super.onResume()
        refreshPointsView()
        onPageResume()
    }

    override fun showLoading() {
        val runnable = UiTaskRunnable(13, this)
        runOnUiThread(runnable)
    }

    /**
     * Uses the class name as the tag, so repeated calls for the same class reuse one fragment in
     * this manager.
     */
    fun showFragmentWithArgs(
        fManager: FragmentManager,
        cls: Class<out BaseFragment<*>>,
        container: Int,
        bundle: Bundle?
    ) {
        showFragmentByTag(
            fManager,
            cls,
            container,
            bundle,
            cls.name
        )
    }

    /**
     * Accepts any class, but showFragmentOf casts the new instance to Fragment, so a class that is
     * not a fragment throws ClassCastException.
     */
    fun showFragmentNoArgs(
        fManager: FragmentManager,
        cls: Class<*>,
        container: Int
    ) {
        showFragmentOf(
            fManager,
            cls,
            container
        )
    }

    fun showFragmentWithBundle(
        fManager: FragmentManager,
        cls: Class<*>,
        container: Int,
        bundle: Bundle?
    ) {
        showFragmentOf(
            fManager,
            cls,
            container,
            bundle
        )
    }

    /**
     * Same as showFragmentWithArgs with no bundle; an existing fragment still gets null arguments
     * in showFragmentByTag.
     */
    fun showFragmentOnManager(
        fManager: FragmentManager,
        cls: Class<out BaseFragment<*>>,
        container: Int
    ) {
        showFragmentByTag(fManager, cls, container, null, cls.name)
    }

    fun showFragmentByTag(
        fManager: FragmentManager,
        cls: Class<out BaseFragment<*>>,
        container: Int,
        bundle: Bundle? = null,
        tag: String = cls.name
    ) {
        var fragment =
            fManager.findFragmentByTag(tag)
        //The transaction where Fragment will be managed by switching and hiding
        val transaction = fManager.beginTransaction()
        if (fragment == null) {
            // Needs an accessible no-argument constructor, or newInstance throws.
            fragment = cls.getDeclaredConstructor().newInstance()
            if (bundle != null) {
                fragment.setArguments(bundle)
            }
            // Hiding runs in the same transaction as the add, so both take effect together on
            // commit.
            hideOtherFragments(
                fManager, transaction,
                fragment
            )
            transaction.add(
                container, fragment, tag
            )
        } else {
            hideOtherFragments(
                fManager, transaction,
                fragment
            )
            // For an existing fragment, setArguments gets the bundle even when it is null.
            if (fragment.isAdded() && !fragment.isStateSaved()) {
                // AndroidX's setArguments throws IllegalStateException once the fragment's state
                // is saved, hence the isStateSaved check.
                fragment.setArguments(bundle)
            }
            // A hidden fragment gets the bundle and is shown again, while a fragment that is
            // already visible is left shown.
            if (fragment.isHidden()) {
                fragment.setArguments(bundle)
                transaction.show(fragment)
            }
        }
        // commit applies the transaction asynchronously and throws if it is called after the
        // activity has saved its state.
        transaction.commit()
    }

    /**
     * Returns the first fragment passing isVisible that is not hidden, or null; the cast throws if that
     * fragment is not a BaseFragment.
     */
    fun findVisibleFragment(): BaseFragment<*>? {
        for (fragment in getSupportFragmentManager().fragments) {
            val flag =
                fragment.isVisible() && !fragment.isHidden
            if (flag) {
                return fragment as BaseFragment<*>
            }
        }
        return null
    }

    /**
     * Empty default; subclasses that register this activity as a click listener override it.
     */
    override fun onClick(v: View) {}

    /**
     * cls must be a Fragment, and a BaseFragment when bundle is non-null, or the casts throw. A
     * hidden existing fragment is shown without the extra setArguments call made by showFragmentByTag.
     */
    fun showFragmentOf(
        fManager: FragmentManager,
        cls: Class<*>,
        containerId: Int,
        bundle: Bundle? = null,
        tag: String = cls.name
    ) {
        val fragment = fManager.findFragmentByTag(tag)
        //The transaction where Fragment will be managed by switching and hiding
        val transaction = fManager.beginTransaction()
        if (fragment == null) {
            val fmt =
                cls.getDeclaredConstructor().newInstance() as Fragment
            if (bundle != null) {
                (fmt as BaseFragment<*>).setArguments(bundle)
            }
            hideOtherFragments(
                fManager, transaction, fmt
            )
            transaction.add(containerId, fmt, tag)
        } else {
            hideOtherFragments(
                fManager, transaction, fragment
            )
            if (fragment.isAdded() && !fragment.isStateSaved()) {
                fragment.setArguments(bundle)
            }

            if (fragment.isHidden()) {
                transaction.show(fragment)
            }
        }
        transaction.commit()
    }

    companion object {
        const val DEFAULT_INT = 0

        /**
         * Queues hide for every fragment in the manager except atShown, and queues nothing when
         * the manager is empty. For example, with fragments A, B and C and atShown B, it queues
         * hide(A) and hide(C). A freshly created atShown is not in the manager yet, so every
         * existing fragment is hidden.
         */
        fun hideOtherFragments(
            fManager: FragmentManager,
            transaction: FragmentTransaction,
            atShown: Fragment
        ) {
            val size = fManager.fragments.size
            if (size > 0) {
                if (size == 1) {
                    if (fManager.fragments[0] != atShown) {
                        transaction.hide(fManager.fragments[0])
                    }
                } else {
                    for (other in fManager.fragments) {
                        if (other != atShown) {
                            transaction.hide(other)
                        }
                    }
                }
            }
        }
    }
}
