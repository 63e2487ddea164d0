package d2

import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query

/**
 * Apollo's Operation under its short name; a_2 is the data an operation returns, usable for a
 * query and a mutation alike.
 */
interface x_2 {
    interface a_2 : Query.Data, Mutation.Data
}
