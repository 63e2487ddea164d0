package security

/**
 * Gateway enrolment API that GatewayClientModule creates from the shared Retrofit, beside
 * app.security.api.EnrolApi. No caller uses an endpoint of it yet, so it declares none.
 */
interface EnrolmentApi
