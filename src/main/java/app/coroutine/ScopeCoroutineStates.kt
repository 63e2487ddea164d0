// The coroutine library's job completion, which it keeps internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import app.runtime.DeviceInfo
import app.state.ChildCancellation

/** Completes the job with [state] once; the result is the job's state afterwards. */
internal fun DeviceInfo<*>.completeState(state: Any?): Any? = makeCompletingOnce(state)

internal fun DeviceInfo<*>.tryResumeState(result: Any?): Any? = makeCompletingOnce(result)

/** The hook after an undispatched completion: a plain scope coroutine has nothing more to do. */
internal fun DeviceInfo<*>.afterResume() {}

/** The coroutine whose timeout this cancellation is. */
internal val ChildCancellation.job: kotlinx.coroutines.Job? get() = coroutine
