package secure.messages

import app.secureauth.SecureAuthActionRepository
import uk.co.zaldarix.mobile.bag.security.models.GetNextActiveRequestAndAuthMethodsResponseModel
import javax.inject.Inject

class NextActiveRequestFetcher @Inject constructor(private val secureAuthActionRepository: SecureAuthActionRepository){

    /**
     * This is not suspending, and it returns the repository model without a DataState wrapper
     * (null before a request has been fetched; the callers show their error then).
     */
    fun getNextActiveRequest(): GetNextActiveRequestAndAuthMethodsResponseModel?{
        return secureAuthActionRepository.nextActiveRequestAndAuthMethodsResponse
    }
}
