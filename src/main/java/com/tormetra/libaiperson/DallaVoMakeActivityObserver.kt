package com.tormetra.libaiperson

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class DallaVoMakeActivityObserver internal constructor(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    /**
     * Equality and hash follow the wrapped function, so two adapters around the same function
     * count as the same observer, e.g. for removeObserver.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && this.function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(o: Any?) {
        function.invoke(o)
    }

    override val functionDelegate: Function<*>
        get() = function
}
