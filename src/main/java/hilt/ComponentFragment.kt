package hilt

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import co.uk.Nationwide.Mobile.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The error shown when the device checks find the device rooted or tampered with. It cannot be
 * dismissed: the start-up stops here, and its one button closes the app.
 */
class ComponentFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.rooted_device_error_title)
            .setMessage(R.string.rooted_device_error_message)
            .setPositiveButton(R.string.rooted_device_error_button) { _, _ ->
                requireActivity().finishAffinity()
            }
            .create()
    }
}
