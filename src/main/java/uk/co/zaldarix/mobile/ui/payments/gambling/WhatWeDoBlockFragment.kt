/*
 * Shows the fragment_what_we_do_block layout through a block transaction binding; once the view
 * exists, the toolbar's navigation button dismisses the fragment and a page view is tracked with
 * the gambling block page name.
 */
package uk.co.zaldarix.mobile.ui.payments.gambling

import android.os.Bundle
import android.view.View
import co.uk.Nationwide.Mobile.R
import app.gambling.HiltWhatWeDoBlockFragment
import app.binding2.BlockTransactionBinding as FragmentWhatWeDoBlockBinding
import app.util2.ViewBindingDelegate

class WhatWeDoBlockFragment : HiltWhatWeDoBlockFragment(R.layout.fragment_what_we_do_block) {

    val binding by ViewBindingDelegate(FragmentWhatWeDoBlockBinding::class.java, this)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }

        analyticsHelper.trackPage(
            "accounts:gambling:what_do_we_block",
        )
    }
}
