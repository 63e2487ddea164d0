package event

import graph.GetCardUseCase
import graph.GraphRequest

/**
 * Carries the request, not its result. T's bound matches RequestStartedEvent.
 */
class RequestFinishedEvent<T: GetCardUseCase.Response>(val request: GraphRequest<T>): Signal
