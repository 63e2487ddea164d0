// Stand-in for the Adobe Assurance extension's PinScreenViewModel (the Adobe SDK is not served by
// the registry): the view model of the PIN screen of one Assurance session, made with the session
// id and environment that pin/screen/PinScreenViewModelFactory passes. It holds them; nothing else
// is asked of it.
package com.adobe.marketing.mobile.assurance.internal.ui.pin

import androidx.lifecycle.ViewModel

class PinScreenViewModel(val sessionId: String, val environment: Any) : ViewModel()
