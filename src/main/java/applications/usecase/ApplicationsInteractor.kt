/*
 * Wraps a private ApplicationsRepository; the class declares no body.
 */
package applications.usecase

import app.applications.ApplicationsRepository

class ApplicationsInteractor(private val applicationsRepository: ApplicationsRepository)
