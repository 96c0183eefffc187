/*
 * Demonstrates the registry end to end: program arguments become static entries of one provider,
 * and its snapshot is then printed.
 */
package io.devconsole.remoteconfig.example

import io.devconsole.remoteconfig.RemoteConfigEntry
import io.devconsole.remoteconfig.RemoteConfigFetchInfo
import io.devconsole.remoteconfig.RemoteConfigProvider
import io.devconsole.remoteconfig.RemoteConfigRegistry
import io.devconsole.remoteconfig.RemoteConfigSnapshot
import io.devconsole.remoteconfig.RemoteConfigSource

/** A provider over `KEY=VALUE` pairs, each split at its first `=`. */
public class ArgsProvider(private val pairs: List<String>) : RemoteConfigProvider {
    override val id: String = "args"

    override fun snapshot(): RemoteConfigSnapshot =
        RemoteConfigSnapshot(
            providerId = id,
            entries = pairs.map {
                // For "a=b=c" the key is "a" and the value "b=c"; an argument with no "=" keeps
                // itself as key and gets an empty value.
                RemoteConfigEntry(it.substringBefore('='), it.substringAfter('=', ""), RemoteConfigSource.STATIC)
            },
            fetchInfo = RemoteConfigFetchInfo.unknown(),
        )
}

/** Registers an [ArgsProvider] over the program arguments and prints every snapshot. */
public fun main(args: Array<String>) {
    val registry = RemoteConfigRegistry()
    registry.register(ArgsProvider(args.toList()))
    // Prints each snapshot's toString, one per line.
    registry.snapshots().forEach { println(it) }
}
