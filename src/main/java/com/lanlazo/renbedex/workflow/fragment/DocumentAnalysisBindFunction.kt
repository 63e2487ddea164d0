/*
 * Wraps the binding's static bind call as a function value that turns an inflated root View into
 * its binding.
 */
package com.lanlazo.renbedex.workflow.fragment

import android.view.View
import app.capture.RenbeDexBinding as RenbedexFragmentDocumentAnalysisBinding

object DocumentAnalysisBindFunction : Function1<View, RenbedexFragmentDocumentAnalysisBinding> {
    override fun invoke(p1: View): RenbedexFragmentDocumentAnalysisBinding = RenbedexFragmentDocumentAnalysisBinding.bind(p1)
}
