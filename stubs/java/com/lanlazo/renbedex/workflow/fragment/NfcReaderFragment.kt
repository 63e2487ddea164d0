// Stand-in for the capture SDK's NfcReaderFragment (the SDK is not served by the registry): the NFC
// reading screen; b_2 is the stage of the reading that the hints follow (idle, searching for the
// chip, reading it, done).
package com.lanlazo.renbedex.workflow.fragment

import androidx.fragment.app.Fragment

class NfcReaderFragment : Fragment() {
    enum class b_2 {
        IDLE,
        SEARCHING,
        READING,
        SUCCESS
    }
}
