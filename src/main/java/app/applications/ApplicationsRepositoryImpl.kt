package app.applications

import app.api.ApplicationsAPI

/**
 * Implementation of [ApplicationsRepository] backed by [ApplicationsAPI].
 */
class ApplicationsRepositoryImpl(
    private val applicationsApi: ApplicationsAPI
) : ApplicationsRepository {

}
