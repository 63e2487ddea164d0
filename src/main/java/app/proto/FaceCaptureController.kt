/*
 * Turns per-frame face analysis into capture prompts. Each frame is checked against the required
 * quality checks, and any failure prompts the user and restarts the cycle. Once every check
 * passes, FaceCaptureState moves from NONE to RUNNING and holds the user still until the capture
 * delay elapses. After that, frames go to a strategy picked once from the trigger setting, and
 * analyzer errors become ScanFailureException.
 */
package app.proto

import app.face.FaceAnalyzer
import app.face.requireTrigger
import app.face.resolveCaptureDelay
import app.face.resolveRequiredChecks
import com.lanlazo.renbedex.controller.RenbeDexController
import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.RenbeDexSettings
import com.lanlazo.renbedex.core.UserAction
import com.lanlazo.renbedex.core.f

/**
 * currentTime supplies the millisecond clock used for the delay. A false requireRawIqaResults
 * drops the raw quality results from every returned result.
 */
class FaceCaptureController constructor(
    private val settings: RenbeDexSettings.Analysis.Face,
    license: String,
    private val currentTime: () -> Long = System::currentTimeMillis,
    private val requireRawIqaResults: Boolean = true,
    private val renbedexFaceAnalyzer: FaceAnalyzer = FaceAnalyzer(settings, license),
) : FrameAnalyzer {

    /**
     * MANUAL maps to FaceAnalyzerStub, whose frame is never read when the result is built.
     */
    private val strategy: FaceCaptureStrategy = when (settings.requireTrigger()) {
        RenbeDexSettings.Analysis.Face.a_2.AUTO -> AutoFaceStrategy()
        RenbeDexSettings.Analysis.Face.a_2.AUTO_SMILE -> AutoSmileFaceStrategy()
        RenbeDexSettings.Analysis.Face.a_2.MANUAL -> FaceAnalyzerStub()
    }
    private var state = FaceCaptureState.NONE
    private var stateStartMillis: Long = 0L

    override suspend fun analyze(frame: Frame): ActionResult {
        val result = renbedexFaceAnalyzer.analyze(frame = frame)
        return when (result) {
            is FaceAnalyzer.FaceResult.Processed -> {
                val rankedIqaChecks = filterChecks(
                    rankedIqaChecks = settings.a.resolveRequiredChecks(),
                    passedFaceChecks = result.passedFaceChecks,
                )
                var action: UserAction = UserAction.NONE
                // Any failed check resets the timer and the strategy, so the user must hold still
                // for the full delay again. The first failed check in the required-checks order
                // sets the prompt.
                if (rankedIqaChecks.isNotEmpty()) {
                    val rs: f? = rankedIqaChecks.firstOrNull()
                    action = rs?.toUserAction() ?: UserAction.Face.NOT_FOUND
                    state = FaceCaptureState.NONE
                    stateStartMillis = 0L
                    strategy.reset()
                } else when (state) {
                    FaceCaptureState.NONE -> {
                        state = FaceCaptureState.RUNNING
                        stateStartMillis = currentTime(); action = UserAction.Face.HOLD_STILL
                    }

                    FaceCaptureState.RUNNING -> {
                        val time = currentTime()
                        val delay = settings.a.resolveCaptureDelay(
                            trigger = settings.requireTrigger()
                        )

                        // The comparison is strict: with start 5000 and delay 1000, a frame at
                        // 6000 still gets HOLD_STILL and one at 6001 completes.
                        if (time > stateStartMillis + delay) {
                            state = FaceCaptureState.COMPLETE
                            action = strategy.onFaceResult(frame, result)
                        } else {
                            action = UserAction.Face.HOLD_STILL
                        }
                    }

                    // After completion, every frame that passes all checks goes to the strategy
                    // with no further delay.
                    FaceCaptureState.COMPLETE -> {
                        action = strategy.onFaceResult(frame, result)
                    }
                }
                val failedChecks: List<UserAction> = rankedIqaChecks.map(f::toUserAction)
                // A NONE action from a non-stub strategy returns the strategy's stored frame,
                // which must then be non-null.
                FaceControllerResult(
                    frame = if (action == UserAction.NONE && strategy !is FaceAnalyzerStub) {
                        strategy.frame!!
                    } else frame,
                    action = action,
                    faceIqasResult = if (requireRawIqaResults) result.faceIqasResult else null,
                    failedFaceChecks = failedChecks,
                    faceBoundsInFrame = result.faceBoundingBox,
                    isLicenseExpired = result.licenseExpired
                )
            }

            is FaceAnalyzer.FaceResult.Error -> throw ScanFailureException(RenbeDexController.b_2.g(result))
        }
    }

    override fun release() {
        renbedexFaceAnalyzer.reset()
    }
}
