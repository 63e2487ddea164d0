// Stand-in for the capture SDK's RenbeDexWorkflowError (the SDK is not served by the registry): why
// a workflow step ended without a result: bad settings state, camera, permission, analysis,
// licence (with the licence check's reason), NFC, or the combined workflow.
package com.lanlazo.renbedex.workflow

import kotlinx.serialization.Serializable

@Serializable
sealed class RenbeDexWorkflowError {
    @Serializable
    object SettingState : RenbeDexWorkflowError()

    @Serializable
    object Camera : RenbeDexWorkflowError()

    @Serializable
    object Permission : RenbeDexWorkflowError()

    @Serializable
    object Analysis : RenbeDexWorkflowError()

    @Serializable
    data class License(val reason: String) : RenbeDexWorkflowError()

    @Serializable
    object CombinedWorkflow : RenbeDexWorkflowError()

    @Serializable
    object CombinedWorkflowSkippedStep : RenbeDexWorkflowError()

    @Serializable
    sealed class Nfc : RenbeDexWorkflowError() {
        @Serializable
        object DeviceDoesNotSupportNfc : Nfc()

        @Serializable
        object DocumentNotNfcEnabled : Nfc()

        @Serializable
        object Skipped : Nfc()
    }
}
