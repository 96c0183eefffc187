package io.devconsole.remoteconfig

/**
 * Reads a point-in-time snapshot of one remote-config backend's configuration state.
 *
 * This is the extension point for remote-config backends: implement the interface and
 * register it with [RemoteConfigRegistry].
 *
 * Providers are polled on demand, so they should be cheap reads. A provider's exception
 * is contained by the registry and converted into a snapshot carrying an
 * [RemoteConfigSnapshot.unavailableReason], and entries whose value exceeds the capture
 * cap are truncated.
 *
 * Implementations must be safe to call from any thread.
 */
public interface RemoteConfigProvider {
    /** Stable provider id; must be non-blank and unique in the registry. */
    public val id: String

    /** Read the current config state. Called per snapshot request; keep it cheap. */
    public fun snapshot(): RemoteConfigSnapshot
}
