// Stand-in for the Adobe Assurance extension's environment type, under the name the code imports
// (the Adobe SDK is not served by the registry): the Assurance server environment that a session
// connects to. pin/screen/PinScreenViewModelFactory hands it to the PIN screen's view model.
package environment

enum class Environment {
    PROD,
    STAGE,
    QA,
    DEV,
}
