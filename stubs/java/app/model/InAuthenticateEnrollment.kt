// Stand-in for the device-risk SDK (InMobile/MME): the device token to enrol for the authenticate
// feature along with a registration.
package app.model

data class InAuthenticateEnrollment(val deviceToken: String?)
