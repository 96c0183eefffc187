package io.devconsole.remoteconfig

/**
 * Backend-agnostic fetch bookkeeping. The nullable fields are null when a backend doesn't
 * report them.
 */
public data class RemoteConfigFetchInfo(
    val lastFetchEpochMs: Long?,
    val status: RemoteConfigFetchStatus,
    val minimumFetchIntervalSeconds: Long?,
) {
    public companion object {
        /**
         * Used by the registry for unavailable snapshots: no fetch time, UNKNOWN status, no
         * interval.
         */
        @JvmStatic
        public fun unknown(): RemoteConfigFetchInfo =
            RemoteConfigFetchInfo(null, RemoteConfigFetchStatus.UNKNOWN, null)
    }
}
