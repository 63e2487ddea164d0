/*
 * Wraps the countdown binding's static bind call as a function value mapping an inflated root View
 * to it.
 */
package com.lanlazo.renbedex.workflow.fragment

import android.view.View
import app.capture.RenbeDexCountdownBinding as RenbedexFragmentFaceAnalysisBinding

object FaceAnalysisBindFunction : Function1<View, RenbedexFragmentFaceAnalysisBinding> {
    override fun invoke(p1: View): RenbedexFragmentFaceAnalysisBinding = RenbedexFragmentFaceAnalysisBinding.bind(p1)
}
