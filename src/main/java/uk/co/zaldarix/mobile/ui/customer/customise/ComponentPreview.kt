package uk.co.zaldarix.mobile.ui.customer.customise

import androidx.compose.ui.tooling.preview.Preview

/** Design-time preview of a customise component; it has no effect at run time. */
@Preview(name = "Component", showBackground = true)
annotation class ComponentPreview
