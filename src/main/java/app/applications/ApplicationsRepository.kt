package app.applications

/**
 * The customer's product applications; ApplicationsRepositoryImpl serves it from ApplicationsAPI
 * and ApplicationsInteractor holds it. No caller reads anything from it yet, so it declares no
 * members.
 */
interface ApplicationsRepository
