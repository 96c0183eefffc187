package io.devconsole.remoteconfig

/**
 * One provider's point-in-time view of a remote-config backend.
 *
 * [providerId] identifies which provider produced this. [unavailableReason] is set
 * (non-null) instead of a thrown exception when the provider couldn't be read.
 */
public data class RemoteConfigSnapshot(
    val providerId: String,
    val entries: List<RemoteConfigEntry>,
    val fetchInfo: RemoteConfigFetchInfo,
    val unavailableReason: String? = null,
)
