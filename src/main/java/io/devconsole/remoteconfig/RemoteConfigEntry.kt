package io.devconsole.remoteconfig

/**
 * One observed key/value from a remote-config backend.
 *
 * Values are kept as display strings, so the schema stays backend-agnostic. Values longer
 * than the registry cap are cut to the cap at snapshot time, and [truncated] records that
 * fact. [redacted] marks an entry whose value has been hidden; its key is still kept.
 */
public data class RemoteConfigEntry(
    val key: String,
    val value: String,
    val source: RemoteConfigSource,
    val redacted: Boolean = false,
    val truncated: Boolean = false,
)
