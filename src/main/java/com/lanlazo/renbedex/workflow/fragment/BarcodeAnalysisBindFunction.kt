/*
 * Wraps the binding's static bind call as a function value that turns an inflated root View into
 * its binding.
 */
package com.lanlazo.renbedex.workflow.fragment

import android.view.View
import app.capture.RenbeDexBinding as RenbedexFragmentBarcodeAnalysisBinding

object BarcodeAnalysisBindFunction : Function1<View, RenbedexFragmentBarcodeAnalysisBinding> {
    override fun invoke(p1: View): RenbedexFragmentBarcodeAnalysisBinding = RenbedexFragmentBarcodeAnalysisBinding.bind(p1)
}
