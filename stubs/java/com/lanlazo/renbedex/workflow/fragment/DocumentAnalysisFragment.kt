// Stand-in for the capture SDK's document capture screen (the SDK is not served by the registry),
// written from DocumentAnalysisSetup's calls; what it does is its base's, AnalysisFragment.
package com.lanlazo.renbedex.workflow.fragment

import co.uk.Nationwide.Mobile.R

class DocumentAnalysisFragment :
    AnalysisFragment(R.layout.renbedex_fragment_document_analysis, DocumentAnalysisBindFunction) {
    companion object : AnalysisFragment.Calls()
}
