// Stand-in for the device-risk SDK (InMobile/MME): the barcode controller that MmeModule registers
// in the SDK's container (app/di3), with its default state. Nothing in this app calls into it.
package app.di2

class BarcodeController {
    class DefaultState
}

/** The definition factory of BarcodeController in MmeModule. */
class ServiceFactory : (app.scope.Scope, app.di.definition.DefinitionParameters) -> BarcodeController {
    override fun invoke(scope: app.scope.Scope, parameters: app.di.definition.DefinitionParameters): BarcodeController =
        BarcodeController()
}

/** The definition factory of BarcodeController.DefaultState in MmeModule. */
class HolderFactory : (app.scope.Scope, app.di.definition.DefinitionParameters) -> BarcodeController.DefaultState {
    override fun invoke(scope: app.scope.Scope, parameters: app.di.definition.DefinitionParameters): BarcodeController.DefaultState =
        BarcodeController.DefaultState()
}
