// Stand-in for the APM agent's shared clock (the agent is not in the project and no registry serves
// it), written from the project's calls (telemetry/ClockProvider): the one base clock of the
// process.
package common

object AppConstants {
    @JvmField
    val DEFAULT_CLOCK = AccountTileDetails()
}
