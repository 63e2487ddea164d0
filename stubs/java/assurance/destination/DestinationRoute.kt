// Stand-in for the Adobe Assurance extension's DestinationRoute (the Adobe SDK is not served by the
// registry): the screens of an Assurance session's UI that assurance/destination/Destination maps
// the session's phase to: PIN connect, quick connect, idle, error, and none.
package assurance.destination

enum class DestinationRoute {
    PinConnect,
    QuickConnect,
    Idle,
    Error,
    None
}
