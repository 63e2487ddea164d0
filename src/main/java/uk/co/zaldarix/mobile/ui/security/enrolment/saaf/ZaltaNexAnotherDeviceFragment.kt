/*
 * Shows the numbered steps for changing a passnumber on another device. onViewCreated sets up the
 * toolbar back action, creates the text formatter, fills the numeric list with five bullet items
 * and logs the screen view. The formatter must be assigned before populateBullets runs, because
 * createBulletItems reads the lateinit field, and an earlier read throws
 * UninitializedPropertyAccessException. The bullets are rebuilt each time the view is created.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import android.os.Bundle
import android.view.View
import app.synetra.AnnotatedTextFormatter
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import garlatro.HiltZaltaNexAnotherDeviceFragment
import passnumber.keypad.TextBulletItem
import app.binding2.ZaltaNexBinding as FragmentZaltaNexAnotherDeviceBinding
import app.util2.ViewBindingDelegate
import app.util2.setupToolbarBack
import app.util2.trackScreen

@AndroidEntryPoint
class ZaltaNexAnotherDeviceFragment :
    HiltZaltaNexAnotherDeviceFragment(R.layout.fragment_change_passnumber_another_device) {

    private val binding : FragmentZaltaNexAnotherDeviceBinding by ViewBindingDelegate(
        FragmentZaltaNexAnotherDeviceBinding::class.java,
        this
    )
    /**
     * Needs a Context, so it is assigned in onViewCreated rather than at construction.
     */
    private lateinit var annotatedStringHelper: AnnotatedTextFormatter

    /**
     * analyticsHelper is not declared in this class but inherited.
     */
    override fun trackScreenView() {
        analyticsHelper.trackScreen("security:forgottenpassnumber:change")
    }

    /**
     * List order is display order. Steps three and four use formatted text, so each carries its
     * own content description for accessibility services to read.
     */
    private fun createBulletItems(): List<TextBulletItem> {
        return listOf(
            TextBulletItem(
                bullet = getString(R.string.card_reader_challenge_bullet_1),
                text = getString(R.string.login_into_nationwide)
            ),
            TextBulletItem(
                bullet = getString(R.string.card_reader_challenge_bullet_2),
                text = getString(R.string.open_profile)
            ),
            TextBulletItem(
                bullet = getString(R.string.card_reader_challenge_bullet_3),
                text = annotatedStringHelper.formatText(R.string.choose_security),
                contentDescription = getString(R.string.choose_security_content_description)
            ),
            TextBulletItem(
                bullet = getString(R.string.card_reader_challenge_bullet_4),
                text = annotatedStringHelper.formatText(R.string.choose_change_passnumber),
                contentDescription = getString(R.string.choose_change_passnumber_content_description)
            ),
            TextBulletItem(
                bullet = getString(R.string.card_reader_challenge_bullet_5),
                text = getString(R.string.choose_six_digit_passnumber)
            )
        )
    }

    private fun populateBullets() {
        // Replaces any items already set on the view.
        binding.listNumeric.bulletItems = createBulletItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarBack(binding.toolbar)
        // requireContext throws if the fragment is not attached. It is attached here because
        // onViewCreated is running.
        annotatedStringHelper = AnnotatedTextFormatter(requireContext())
        populateBullets()
        // Runs on every view creation, so returning to this screen from the back stack logs the
        // screen view again.
        trackScreenView()
    }
}
