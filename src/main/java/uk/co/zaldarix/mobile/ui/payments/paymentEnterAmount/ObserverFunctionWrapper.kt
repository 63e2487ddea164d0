/*
 * Lets a one-argument function act as a LiveData Observer, handing every changed value to it and
 * exposing it as the delegate.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionWrapper(private val function: Function1<Any?, *>) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(obj: Any?) {
        function.invoke(obj)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal to any observer that adapts an equal function, and hashCode hashes that same function
     * so the two agree.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
