package accounts

/**
 * Gateway API that GatewayClientModule creates from the shared Retrofit. No caller uses an
 * endpoint of it yet, so it declares none.
 */
interface GauwoApi
