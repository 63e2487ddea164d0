package app.util3

/** The account number part of a "sortcode/accountnumber" string. */
fun String.formatAccountNumber(): String = afterDelimiter()

/** The sort code part of a "sortcode/accountnumber" string. */
fun String.getSortCode(): String = beforeDelimiter()

/** The digits in hyphen-separated pairs, as a sort code is shown ("12-34-56"). */
fun String.hyphenated(): String = hyphenatePairs()
