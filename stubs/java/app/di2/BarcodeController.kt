// Stand-in for the device-risk SDK (InMobile/MME): the barcode controller that MmeModule registers
// in the SDK's Koin container, with its default state. Nothing in this app calls into it.
package app.di2

class BarcodeController {
    class DefaultState
}

/** The definition factory of BarcodeController in MmeModule. */
class ServiceFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> BarcodeController {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): BarcodeController =
        BarcodeController()
}

/** The definition factory of BarcodeController.DefaultState in MmeModule. */
class HolderFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> BarcodeController.DefaultState {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): BarcodeController.DefaultState =
        BarcodeController.DefaultState()
}
