// Stand-in for the device-risk SDK (InMobile/MME): the accelerometer snapshot signal: the magnitude
// of the acceleration, and whether it reads as lying still.
package app.model

data class AccelerometerModel(
    val magnitude: String,
    val stationary: String,
)
