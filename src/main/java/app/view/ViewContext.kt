/*
 * Holds a view's generated id and its optional names; ViewAccumulator.start creates one per view.
 */
package app.view

data class ViewContext(val id: String, val name: String?, val detectedName: String?)
