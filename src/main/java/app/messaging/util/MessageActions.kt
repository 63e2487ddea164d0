/*
 * Classifies clickable elements by their action types and resolves an action's blocked state.
 */
package app.messaging.util

import app.action.JsonWrapper
import app.action.TextAction
import model.Action
import model.ClickableElement

@Suppress("ktlint:standard:filename")
fun ClickableElement.containOnlyPublishActions(): Boolean =
    actions?.all { action -> action is TextAction || action is JsonWrapper } ?: false

/**
 * Walks up parent links until some action's isBlocked is non-null, and returns null if none is.
 */
fun Action.shouldBeBlocked(): Boolean? = isBlocked() ?: parent?.shouldBeBlocked()
