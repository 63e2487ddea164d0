/*
 * Immutable holder for a single integer channel lock duration.
 */
package uk.co.zaldarix.mobile.bag.security.models

data class ChannelLockDurationModel(
        val channelLockDuration: Int
)
