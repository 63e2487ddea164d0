/*
 * Keeps the fixed production endpoints plus a mutable choice of current environment, and rebuilds
 * baseUrl from that choice on every read. Each environment is a triple of display name, host, and
 * the host used when isDebug is set. Changing currentEnvironment or isDebug changes the next
 * baseUrl with no further call. environments and developerEnvironments are selectable lists built
 * from numbered ranges and fixed entries.
 */
package app.di

object EnvironmentConfig {
    const val fmsUrl = "https://fms.prod.bank.example/"

    const val graphqlUrl = "https://graph-gateway.prod.bank.example/graphql"
    /**
     * Defaults to the production triple; any triple from the lists below can be assigned here.
     */
    @JvmStatic
    var currentEnvironment = Triple("Prod", "bankingapp.bank.example", "baauthonline.bank.example")
    @JvmStatic
    var isDebug = false

    // Uses the third host of the current environment when isDebug is set, the second otherwise
    @JvmStatic
    val baseUrl: String
        get() {
            val environment = if (isDebug) {
                currentEnvironment.third
            } else {
                currentEnvironment.second
            }
            return "https://$environment/"
        }

    // Each entry is (display name, host, host used when isDebug is set)
    val environments: List<Triple<String, String, String>> = listOf(
        (1..15).map {
            "dde%02d".format(it)
        }.map { Triple(it, "${it}bag.bankingapp.dev.example", "${it}cag.bankingapp.dev.example") },
        (1..70).map {
            "dte%02d".format(it)
        }.map { Triple(it, "${it}bag.bankingapp.dev.example", "${it}cag.bankingapp.dev.example") },
        listOf(
            Triple("ddva", "ddva-bankingapp.test.example", "ddva-bankingapp.test.example"),
            Triple("ddvb", "ddvb-bankingapp.test.example", "ddvb-bankingapp.test.example"),
        ),
        listOf(
            Triple("LoadBalancer", "bankingapp.bank.example", "baauthonline.bank.example"),
            Triple("Preview", "bapreview.internal.example", "bapreview.internal.example"),
            Triple("Preview NDC", "bapreviewndc.internal.example", "bapreviewndc.internal.example"),
            Triple(
                "Cloud",
                "dte17cbag.dev.cloud.example",
                "dte17cbag.dev.cloud.example",
            ),
        ),
    ).flatten()

    /**
     * Holds 30 entries: two fixed ones, du1 to du18, then duc0 to duc9. By contrast, environments
     * holds 91 entries: dde01 to dde15 and dte01 to dte70 (zero-padded by %02d), two test hosts
     * and four named hosts.
     */
    val developerEnvironments: List<Triple<String, String, String>> = listOf(
        listOf(
            Triple("du0stc", "du0stc.bankingapp.bank.example", "du0stc.baauthonline.bank.example"),
            Triple("du0ndc", "du0ndc.bankingapp.bank.example", "du0ndc.baauthonline.bank.example"),
        ),
        (1..18).map { "du%d".format(it) }
            .map { Triple(it, "$it.bankingapp.bank.example", "$it.baauthonline.bank.example") },
        (0..9).map {
            // The debug host reuses the du hosts: duc0 maps to du0stc.baauthonline.bank.example,
            // and duc3 maps to du3.baauthonline.bank.example.
            Triple(
                "\uD83E\uDD86 duc$it",
                "duc$it.bankingapp.bank.example",
                "du$it${if (it == 0) "stc" else ""}.baauthonline.bank.example",
            )
        },
    ).flatten()
}
