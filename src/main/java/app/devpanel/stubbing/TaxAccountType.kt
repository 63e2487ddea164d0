package app.devpanel.stubbing

/** The tax summary stub accounts, under the name the label mapper uses. */
typealias TaxAccountType = app.account.ui.TaxAccountType
