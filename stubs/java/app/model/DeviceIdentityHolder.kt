// Stand-in for the device-risk SDK (InMobile/MME): holds the device identity that MmeModule's
// WrapperFactory resolves from the SDK container.
package app.model

class DeviceIdentityHolder(val deviceIdentity: DeviceIdentity)
