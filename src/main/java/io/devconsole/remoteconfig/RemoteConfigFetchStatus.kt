/*
 * Lists the fetch outcomes a backend can report, each with a lowercase wire name.
 */
package io.devconsole.remoteconfig

public enum class RemoteConfigFetchStatus(public val wireName: String) {
    SUCCESS("success"),
    NO_FETCH_YET("no_fetch_yet"),
    FAILURE("failure"),
    THROTTLED("throttled"),
    UNKNOWN("unknown");
}
