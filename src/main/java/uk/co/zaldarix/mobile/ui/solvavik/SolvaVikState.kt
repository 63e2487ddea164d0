/*
 * Three data-less singleton states, so a when over them can be exhaustive.
 */
package uk.co.zaldarix.mobile.ui.solvavik

sealed class SolvaVikState {
    object FirstState : SolvaVikState()
    object SecondState : SolvaVikState()
    object ThirdState : SolvaVikState()
}
