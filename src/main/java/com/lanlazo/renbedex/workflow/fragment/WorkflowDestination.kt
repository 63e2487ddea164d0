/*
 * Defines a closed set of navigation destinations for the capture workflow, grouped by screen kind
 * into nested sealed classes so that a when over them can be exhaustive. Most leaves are
 * parameterless singleton objects. The five capture-mode classes instead carry a navigation graph
 * id. The combined workflow handler builds those capture-mode destinations when hosting a step's
 * graph throws, and wraps them in a NavigationError.
 */
package com.lanlazo.renbedex.workflow.fragment

internal sealed class WorkflowDestination : a_2 {

    sealed class TerminalDestination : WorkflowDestination() {
        object FinishedDestination : TerminalDestination()
    }

    sealed class DocumentDestination : WorkflowDestination() {
        object FrontVariantDestination : DocumentDestination()
        object BackVariantDestination : DocumentDestination()
    }

    sealed class ReviewDestination : WorkflowDestination() {
        object SingleReviewDestination : ReviewDestination()
        object MultiReviewDestination : ReviewDestination()
        object TimeoutDestination : ReviewDestination()
    }

    sealed class ConfirmDestination : WorkflowDestination() {
        object SingleConfirmDestination : ConfirmDestination()
        object MultiConfirmDestination : ConfirmDestination()
    }

    sealed class ErrorDestination : WorkflowDestination() {
        object GenericErrorDestination : ErrorDestination()
    }

    sealed class RetryDestination : WorkflowDestination() {
        object SingleRetryDestination : RetryDestination()
        object MultiRetryDestination : RetryDestination()
    }

    /**
     * Each capture-mode destination is a plain class and not a data class, so two instances with
     * the same navGraphId are not equal; match them by type and read navGraphId. The id is the
     * graph the handler tried to host, either the step's own graph or the default graph for that
     * mode.
     */
    class BarcodeDestination(val navGraphId: Int) : WorkflowDestination()

    class DefaultDestination(val navGraphId: Int) : WorkflowDestination()

    class FaceDestination(val navGraphId: Int) : WorkflowDestination()

    class NfcDestination(val navGraphId: Int) : WorkflowDestination()

    class VoiceDestination(val navGraphId: Int) : WorkflowDestination()

    sealed class SummaryDestination : WorkflowDestination() {
        object SummaryVariantDestination : SummaryDestination()
    }

    sealed class ProcessingDestination : WorkflowDestination() {
        object ProcessingStartDestination : ProcessingDestination()
        object ProcessingRunDestination : ProcessingDestination()
        object ProcessingWaitDestination : ProcessingDestination()
        object ProcessingDoneDestination : ProcessingDestination()
    }

    sealed class ExitDestination : WorkflowDestination() {
        object ExitSingleDestination : ExitDestination()
        object ExitMultiDestination : ExitDestination()
    }

    sealed class HelpDestination : WorkflowDestination() {
        object HelpPageDestination : HelpDestination()
    }

    sealed class SettingsDestination : WorkflowDestination() {
        object SettingsPrimaryDestination : SettingsDestination()
        object SettingsSecondaryDestination : SettingsDestination()
    }
}
