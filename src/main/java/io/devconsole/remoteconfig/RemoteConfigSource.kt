/*
 * Pairs each value origin with a lowercase wire name and looks origins up by that name.
 */
package io.devconsole.remoteconfig

/**
 * Where an entry's current value came from.
 */
public enum class RemoteConfigSource(public val wireName: String) {
    REMOTE("remote"),
    DEFAULT("default"),
    STATIC("static"),
    OVERRIDE("override"),
    UNKNOWN("unknown");

    public companion object {
        /**
         * Matching ignores case; a null or unmatched name gives null, not UNKNOWN.
         */
        @JvmStatic
        public fun fromWireName(value: String?): RemoteConfigSource? =
            entries.firstOrNull { it.wireName.equals(value, ignoreCase = true) }
    }
}
