package uk.co.zaldarix.mobile.core.design

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.res.ButtonClickListener
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeypadTest {

    @Test
    fun eachDigitKeySendsItsOwnDigit_andBackspaceSendsBackspace() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val keypad = Keypad(activity)
        val sent = mutableListOf<KeypadKey>()
        keypad.setOnKeypadClickListener(object : ButtonClickListener {
            override fun onButtonClick(btn: KeypadKey) { sent += btn }
        })

        with(keypad.binding) {
            listOf(keyZero, keyOne, keyTwo, keyThree, keyFour, keyFive, keySix, keySeven, keyEight, keyNine, keyBackspace)
                .forEach { it.performClick() }
        }

        assertEquals((0..9).map { KeypadKey.KeypadNumber(it) } + KeypadKey.KeypadBackspace, sent)
    }
}
