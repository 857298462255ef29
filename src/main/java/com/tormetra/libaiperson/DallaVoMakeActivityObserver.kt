/*
 * Adapts a Kotlin function into a LiveData Observer that passes each changed value to the
 * function. Equality and hash code follow the wrapped function, so two adapters that wrap the same
 * function compare equal.
 */
package com.tormetra.libaiperson

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class DallaVoMakeActivityObserver<T> internal constructor(private val function: Function1<T, Unit>) :
    Observer<T>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && this.function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(o: T) {
        function.invoke(o)
    }

    override fun getFunctionDelegate(): Function<*> = function
}
