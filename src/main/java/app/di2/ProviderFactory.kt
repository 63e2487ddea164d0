package app.di2

import app.model.FileUploader
import app.model.PayloadSender
import app.di.definition.DefinitionParameters as ParametersHolder
import app.scope.Scope

/** Builds the SDK's PayloadSender, which sends its payloads through a FileUploader of its own. */
class ProviderFactory : (Scope, ParametersHolder) -> PayloadSender {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PayloadSender = PayloadSender(FileUploader())
}
