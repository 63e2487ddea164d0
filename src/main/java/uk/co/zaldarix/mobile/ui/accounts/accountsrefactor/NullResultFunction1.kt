/*
 * A one-argument function object that ignores its argument and always returns null.
 */
package uk.co.zaldarix.mobile.ui.accounts.accountsrefactor

internal object NullResultFunction1 : kotlin.jvm.functions.Function1<Any?, Void?> {

    override operator fun invoke(caller: Any?) = null
}
