/*
 * Returns the ProductGroup whose name exactly matches the string, else null.
 */
package accounts2

import uk.co.zaldarix.mobile.bag.products.entities.ProductGroup

fun String.findProductGroup(): ProductGroup? =
    ProductGroup.values().find { it.name == this }
