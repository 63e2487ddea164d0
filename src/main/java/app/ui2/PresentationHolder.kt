/*
 * Keeps a presentation's lifecycle state and its enter/exit animation target in step, with show,
 * hide and detach each setting both.
 */
package app.ui2

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import presentation.Presentable.PresentableState

/**
 * A holder which manages visibility state and animation for a presentation
 */
class PresentationHolder {
  private val visibilityState = mutableStateOf(PresentableState.DETACHED)

  val state: State<PresentableState> = visibilityState
  /**
   * Starts false, matching the initial DETACHED state, so nothing animates in until show is
   * called.
   */
  val transitionState = MutableTransitionState(false)

  fun show() {
    visibilityState.value = PresentableState.VISIBLE
    transitionState.targetState = true
  }

  fun hide() {
    visibilityState.value = PresentableState.HIDDEN
    transitionState.targetState = false
  }

  fun detach() {
    visibilityState.value = PresentableState.DETACHED
    // Hide and detach both animate out; only the reported state differs.
    transitionState.targetState = false
  }
}
