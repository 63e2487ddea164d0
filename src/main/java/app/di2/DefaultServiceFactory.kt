package app.di2

import app.model.ApplicationObjectFactory

/** Creates an [ApplicationObjectFactory], which needs no dependencies. */
class DefaultServiceFactory : (hl.a_2, el.a_2) -> ApplicationObjectFactory {
    /**
     * Takes nothing from the scope; every call returns a new ApplicationObjectFactory.
     */
    override fun invoke(scope: hl.a_2, parameters: el.a_2): ApplicationObjectFactory = ApplicationObjectFactory()
}
