/*
 * Holds an error flag together with a list of VoiceRecording values.
 */
package app.capture

import com.lanlazo.renbedex.workflow.fragment.RenbeDexWorkflowViewModel

data class VoiceProgressResult(
    val error: Boolean, val voiceRecordings: List<RenbeDexWorkflowViewModel.VoiceRecording>
)
