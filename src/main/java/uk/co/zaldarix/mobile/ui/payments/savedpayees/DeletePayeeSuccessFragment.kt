/*
 * Confirms that a payee was deleted. The done button hands navigation to
 * DeletePayeeSuccessViewModel, which pops back to the saved payees screen, and back presses get an
 * empty handler.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.savedpayees.DeletePayeeSuccessFragmentBase
import co.uk.Nationwide.Mobile.R
import app.binding2.DeletePayeeSuccessBinding as FragmentDeletePayeeSuccessBinding
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback

class DeletePayeeSuccessFragment :
    DeletePayeeSuccessFragmentBase(R.layout.fragment_delete_payee_success) {
    val viewModel: DeletePayeeSuccessViewModel by viewModels()
    val binding: FragmentDeletePayeeSuccessBinding by ViewBindingDelegate(FragmentDeletePayeeSuccessBinding::class.java, this)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.doneButton.setOnClickListener { viewModel.navigateToSavedPayees() }
        // The empty lambda does nothing on a back press, so the screen is left through the done
        // button rather than the default back behaviour.
        addBackPressCallback { }
    }
}
