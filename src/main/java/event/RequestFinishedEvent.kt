/*
 * Signal holding an Apollo request, generic over that operation's data type.
 */
package event

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.ApolloRequest

class RequestFinishedEvent<T: Operation.Data>(val request: ApolloRequest<T>): Signal
