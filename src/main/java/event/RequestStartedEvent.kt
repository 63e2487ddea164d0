package event

import graph.GetCardUseCase
import graph.GraphRequest

/**
 * T restricts the request to GetCardUseCase.Response subtypes.
 */
class RequestStartedEvent<T: GetCardUseCase.Response>(val request: GraphRequest<T>): Signal
