// Stand-in for the APM agent's page-selection instrumentation hook (the agent is not in the project
// and no registry serves it), written from the project's calls (app/gallery): the agent is told
// when a pager's page selection starts and ends; the stand-in keeps the page being selected.
package app.monitoring

object PageSelectionCallback {

    /** The position whose selection is being handled, or null outside a selection. */
    @Volatile
    var selecting: Int? = null
        private set

    fun onPageSelectedEnter(position: Int) {
        selecting = position
    }

    fun onPageSelectedExit() {
        selecting = null
    }
}
