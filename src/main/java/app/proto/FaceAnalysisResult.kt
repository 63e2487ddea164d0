/*
 * Carries one face analysis outcome to the controller: the frame, license state, user action,
 * collected IAD frames, warnings, face bounding box and optional IQA result.
 */
package app.proto

import com.lanlazo.renbedex.core.Frame
import com.lanlazo.renbedex.core.UserAction
import app.face.FaceAnalyzer.FaceResult.Processed.FaceIqasResult

internal class FaceAnalysisResult(val frame: Frame,
                                  val licenseExpired: Boolean,
                                  userAction: UserAction,
                                  val iadFrames: List<TimestampedFrame>,
                                  val warnings: List<UserAction>,
                                  val faceBoundingBox: Array<IntArray>,
                                  val faceIqasResult: FaceIqasResult?,
) : ControllerResult(userAction)
