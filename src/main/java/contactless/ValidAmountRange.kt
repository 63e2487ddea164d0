/*
 * A stateless singleton payment limit state that holds no data.
 */
package contactless

object ValidAmountRange : PaymentLimitState()
