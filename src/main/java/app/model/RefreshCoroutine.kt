/*
 * Hand-built suspend lambda of type (CoroutineScope) -> Unit that runs MobileEngine.refresh once.
 * It relies on the internal SuspendLambda and intrinsics APIs, which is why the invisible-member
 * warnings are suppressed. invoke starts a fresh instance, and invokeSuspend steps through two
 * states.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.model

import app.di2.MobileEngine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that runs [MobileEngine.refresh] once. */
internal class RefreshCoroutine(
    val source: MobileEngine,
    continuation: Continuation<RefreshCoroutine>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Holds 0 before refresh starts and 1 once it has been started.
     */
    var label = 0

    override fun create(obj: Any?, continuation: Continuation<*>): Continuation<Unit> {
        return RefreshCoroutine(source, continuation as Continuation<RefreshCoroutine>?)
    }

    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // Each invoke runs on a new instance, so label always starts at 0.
        return (create(coroutineScope, continuation) as RefreshCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(obj: Result<Any?>): Any? {
        var suspended = COROUTINE_SUSPENDED
        if (this.label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Reached when refresh resumes this object after suspending, and rethrows any failure
            // it reported.
            obj.getOrThrow()
        } else {
            obj.getOrThrow()
            label = 1
            // If refresh suspends, COROUTINE_SUSPENDED goes to the caller and refresh later
            // resumes this object with label 1.
            if (source::refresh.startCoroutineUninterceptedOrReturn(this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
