/*
 * Forwards task lifecycle callbacks to an optional state holder as named events, each tagged with
 * the task name. onConnectionChanged sets a flag that decides whether a later onStart emits a
 * secondary or a primary success event, so it must run before onStart to take effect.
 */
package app.task

import app.conversation.TaskListener
import app.event2.SecondaryTaskSuccessEvent
import app.event2.TaskFailedEvent
import app.event2.TaskSuccessEvent
import failure.AuthErrorType as ErrorReason
import app.scheduler.StateEvent
import app.scheduler.StateHolder
import app.state.NamedEvent
import messaging.ConnectionEvent
import messaging.FailureReason

internal class TaskStateReporter(
    private val stateMachine: StateHolder<StateEvent>?,
    private var taskName: String
) : TaskListener {
    private var secondaryTask = false

    override fun onStart() {
        val event: NamedEvent = if (secondaryTask) {
            SecondaryTaskSuccessEvent(taskName)
        } else {
            TaskSuccessEvent(taskName)
        }
        // With a null state holder every callback does nothing.
        stateMachine?.setListener(event)
    }

    override fun onFailure(
        type: ConnectionEvent,
        lpError: FailureReason,
        reason: ErrorReason,
        exception: Exception
    ) {
        stateMachine?.setListener(
            TaskFailedEvent(
                taskName,
                type,
                lpError,
                reason,
                exception
            )
        )
    }

    override fun onConnectionChanged(secondaryTask: Boolean) {
        this.secondaryTask = secondaryTask
    }

    /**
     * Unlike onFailure, no ErrorReason is passed here, so the failed event is built with the
     * four-argument TaskFailedEvent form.
     */
    override fun onError(
        type: ConnectionEvent,
        lpError: FailureReason,
        exception: Exception
    ) {
        stateMachine?.setListener(
            TaskFailedEvent(
                taskName,
                type,
                lpError,
                exception
            )
        )
    }
}
