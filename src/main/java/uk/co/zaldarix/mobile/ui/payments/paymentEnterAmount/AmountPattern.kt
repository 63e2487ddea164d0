package uk.co.zaldarix.mobile.ui.payments.paymentEnterAmount

import kotlin.text.Regex

// Digits with an optional decimal part of at most two places.
val amountPattern =
    Regex("^[0-9]*(\\.[0-9]{0,2})?$")
