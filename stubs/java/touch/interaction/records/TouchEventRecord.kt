// Stand-in for the APM agent's touch records (the agent is not in the project and no registry
// serves it), written from the project's calls (touch/interaction/TouchInteractionHandler): one
// touch event, as its action and where it fell.
package touch.interaction.records

data class TouchEventRecord(val action: String, val x: Float, val y: Float)
