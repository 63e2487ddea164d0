// Stand-in for the APM agent's touch interaction (the agent is not in the project and no registry
// serves it), written from the project's calls (touch/interaction/TouchInteractionHandler): the
// touch events of one interaction and the view they fell on, as the event that is tracked.
package touch.interaction.records

import org.json.JSONObject

data class TouchInteraction(val events: List<TouchEventRecord>, val viewName: String)

fun TouchInteraction.convert(): JSONObject = JSONObject()
    .put("type", "touch")
    .put("name", viewName)
    .put("events", events.size)
