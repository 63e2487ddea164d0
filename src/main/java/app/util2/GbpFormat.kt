package app.util2

/**
 * The amount in pounds, as formatCurrency writes it ("£1,234.50"); with [showPence] false a whole
 * amount drops its pence ("£250").
 */
fun Double.toGBPformat(showPence: Boolean = true): String = formatCurrency(hidePenniesIfWhole = !showPence)
