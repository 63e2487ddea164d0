package app.di

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

/**
 * The root field that Apollo asks each operation of this package for: the "data" field of the
 * schema's Query or Mutation type, under which the operation's selections are read.
 */
internal fun queryRootField(): CompiledField =
    CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Query").build()).build()

internal fun mutationRootField(): CompiledField =
    CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()
