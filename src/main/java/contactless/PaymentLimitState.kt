/*
 * Sealed root type that payment limit states, such as the amount range states, extend.
 */
package contactless

sealed class PaymentLimitState
