/*
 * Gson model that bundles a list of application objects with their metadata, under a version field
 * that defaults to "1.1".
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class OpaqueObject(
		@SerializedName("version") var version : String = "1.1",
		@SerializedName("objs") var objs : List<IApplicationObject>,
		@SerializedName("metadata") var metadata : Metadata
)
