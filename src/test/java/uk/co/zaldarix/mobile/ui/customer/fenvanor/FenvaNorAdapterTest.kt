package uk.co.zaldarix.mobile.ui.customer.fenvanor

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import app.binding2.FenvaNorAccountItemBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.bag.customer.models.NotificationDetailsModel
import uk.co.zaldarix.mobile.ui.customer.fenvanor.models.BalanceType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FenvaNorAdapterTest {

    private val toggled = mutableListOf<Pair<String, BalanceType>>()
    private val listener = object : FenvaNorAdapter.BalanceAlertListener {
        override fun onBalanceAlertToggled(accountNo: String, balanceType: BalanceType) {
            toggled += accountNo to balanceType
        }
        override fun onStatementAlertToggled(accountNo: String) {}
        override fun onTermsClicked() {}
    }

    private fun bind(model: NotificationDetailsModel?): FenvaNorAccountItemBinding {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light,
        )
        val adapter = FenvaNorAdapter(listener)
        adapter.submitList(listOf(FenvaNorAdapter.BalanceAlertItem.BalanceAlertAccountItem(model)))
        val parent = FrameLayout(context)
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        return (holder as FenvaNorAdapter.BalanceAlertViewHolder.AccountViewHolder).let {
            FenvaNorAccountItemBinding.bind(it.itemView)
        }
    }

    private fun model(accountNo: String?, low: Boolean) = NotificationDetailsModel(
        accountNo = accountNo, displayAccountName = "Current account", displayAccountNumber = "12345678",
        lowBalanceAlertValue = 50, lowBalanceAlertSubscribed = low,
        highBalanceAlertValue = null, highBalanceAlertSubscribed = false,
        statementAlertSubscribed = false, statementAlertFrequency = null, statementAlertOffset = null,
    )

    @Test
    fun accountRowShowsEachAlertsState_andATapReportsTheAccountAndType() {
        val binding = bind(model("0001", low = true))

        assertEquals("Current account", binding.ccRow.title.text.toString())
        assertEquals("On", binding.lowBalanceAlert.label.text.toString())
        assertEquals(View.VISIBLE, binding.lowBalanceAlert.subtitle.visibility)
        assertEquals("Off", binding.highBalanceAlert.label.text.toString())
        assertEquals(View.GONE, binding.highBalanceAlert.subtitle.visibility)

        binding.lowBalanceAlert.performClick()
        binding.highBalanceAlert.performClick()
        assertEquals(listOf("0001" to BalanceType.LOW_BALANCE, "0001" to BalanceType.HIGH_BALANCE), toggled)
    }

    @Test
    fun aRowWithoutAnAccountNumberIgnoresTaps() {
        val binding = bind(model(null, low = true))
        binding.lowBalanceAlert.performClick()
        assertEquals(emptyList<Pair<String, BalanceType>>(), toggled)
    }
}
