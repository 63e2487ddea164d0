// Stand-in for the capture SDK's barcode capture screen (the SDK is not served by the registry),
// written from BarcodeAnalysisSetup's calls; what it does is its base's, AnalysisFragment.
package com.lanlazo.renbedex.workflow.fragment

import co.uk.Nationwide.Mobile.R

class BarcodeAnalysisFragment :
    AnalysisFragment(R.layout.renbedex_fragment_barcode_analysis, BarcodeAnalysisBindFunction) {
    companion object : AnalysisFragment.Calls()
}
