package app.command

import app.core.FailureCallback
import app.core.Task2

/**
 * Base for tasks that carry no failure callback: the callback always reads as null and writes are ignored.
 */
internal abstract class BaseCall : Task2 {
    /**
     * There is no backing field, so an assigned value is not kept.
     */
    var callback: FailureCallback?
        get() = null
        set(value) {}
}
