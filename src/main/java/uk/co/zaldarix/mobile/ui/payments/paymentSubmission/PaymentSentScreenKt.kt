/*
 * Shows the confirmation screen after a payment is sent, then starts cookie consent and leaves the
 * screen once the state allows it. PaymentSentScreen reads state from PaymentSentViewModel and
 * passes the message and payee list to PaymentSentScreenContent, which renders each PayeeItem
 * through PaymentDetail. The Done button calls model.checkSyneTra. Separately, when the state
 * reports canShowSurvey, the effect hands the form to MainActivity.initCookieConsent and then
 * calls navigateToPaymentsGraph. Back is disabled and the bottom nav is hidden while the screen is
 * composed.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentSubmission

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.util2.AnalyticsCategory
import app.util2.trackScreen

import co.uk.Nationwide.Mobile.R

import payment.PayeeItem

import app.ui.compose.WithBottomNav
import app.ui.compose.forEachWithDivider
import app.ui.compose.htmlToAnnotatedString
import app.ui.compose.bodyText
import app.ui.compose.primaryButton

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose2.DisableBackAction

import app.util3.findMainActivity

import uk.co.zaldarix.mobile.ui.MainActivity

@Composable
public fun PaymentSentScreen(): Unit {
  val model: PaymentSentViewModel = viewModel()
  // The by delegate recomposes the screen on each new state, and collection pauses while the
  // lifecycle is below STARTED.
  val uiState by model.uiState.collectAsStateWithLifecycle()
  // The activity is captured during composition so the effect below can cast it to MainActivity.
  val activity = LocalContext.current.findMainActivity()
  DisableBackAction()
  WithBottomNav(false)
  PaymentSentScreenContent(uiState.confirmationMessage,
      uiState.paymentDetailsList, model::checkSyneTra)
  // This block runs once each time canShowSurvey turns true. Navigation happens
  // even when form is null, and then cookie consent is skipped.
  LaunchedEffect(uiState.canShowSurvey) {
  if(uiState.canShowSurvey) {
    val form = uiState.form
    if(form != null) {
      (activity as MainActivity).initCookieConsent(form)
    }
    // This runs after initCookieConsent, so consent setup starts before the screen navigates away.
    model.navigateToPaymentsGraph()
  }
  }
  trackScreen(AnalyticsCategory.PAYMENTS, "makepayment", "transfersent")
}

@Composable
public fun PaymentDetail(item: PayeeItem): Unit {
  // The top divider with its 16dp gap, together with the closing divider below, frames each payee
  // block.
  HorizontalDivider(modifier = Modifier.padding(top = 16.dp))
  item.details.forEachWithDivider { PaymentSentContent(it) }
  HorizontalDivider()
}

@Composable
public fun PaymentSentScreenContent(message: String?, detailItems: List<PayeeItem>?,
    onDoneClick: () -> Unit): Unit {
  Column(modifier = Modifier.background(color = ColorTokens.neutralBackground).fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // weight(1f) gives this scrolling column all height left after the button, so Done stays
    // pinned at the bottom however long the details are.
    Column(modifier = Modifier.fillMaxWidth().weight(weight = 1.0f).verticalScroll(state = rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      Spacer(modifier = Modifier.height(height = 54.dp))
      // The icon is hidden from accessibility and has no description, because the heading text
      // carries the meaning.
      Image(painter = painterResource(R.drawable.ic_information_success), modifier = Modifier.padding(start = 16.dp, top = 16.dp).size(size = 60.dp).semantics { hideFromAccessibility() }, contentScale = ContentScale.Companion.FillWidth, contentDescription = null)
      Spacer(modifier = Modifier.height(height = 8.dp))
      // Heading semantics let screen reader users jump straight to this title.
      Text(text = "Your payment has been sent", modifier = Modifier.padding(16.dp).semantics { heading() }, color = ColorTokens.textText, style = AppTypography.headlineMediumEmphasized)
      // A null message becomes an empty string before HTML conversion, so the body renders empty
      // instead of failing.
      bodyText(text = message.orEmpty().htmlToAnnotatedString(), modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp))
      Spacer(modifier = Modifier.height(height = 8.dp))
      // A null or empty list renders no payee blocks.
      detailItems?.forEach { PaymentDetail(item = it) }
    }
    primaryButton(text = "Done", onClick = { onDoneClick() }, modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp))
  }
}
