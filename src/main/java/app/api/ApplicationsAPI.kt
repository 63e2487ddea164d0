package app.api

/**
 * Gateway API for applications, created by GatewayClientModule from the shared Retrofit and held
 * by ApplicationsRepositoryImpl. No caller uses an endpoint of it yet, so it declares none.
 */
interface ApplicationsAPI
