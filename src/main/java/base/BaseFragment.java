package base;

import com.tormetra.baselib.base.BasePresenter;

/**
 * adapter.BaseFragment under the package name some screens write out in full (they extend or
 * cast to base.BaseFragment); it adds nothing.
 */
public abstract class BaseFragment<P extends BasePresenter> extends adapter.BaseFragment<P> {
}
