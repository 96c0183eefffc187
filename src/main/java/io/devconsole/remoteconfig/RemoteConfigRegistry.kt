package io.devconsole.remoteconfig

/**
 * Holds the app's remote-config snapshot providers and polls them on demand; nothing here
 * holds live config, so each request sees the providers' current state.
 */
public class RemoteConfigRegistry {
    private val lock = Any()
    /**
     * Insertion order is the registration order that snapshots() reports.
     */
    private val providers = LinkedHashMap<String, RemoteConfigProvider>()

    public fun register(provider: RemoteConfigProvider) {
        require(provider.id.isNotBlank()) { "Remote config provider id must not be blank" }
        synchronized(lock) {
            // A duplicate id throws and leaves the already registered provider in place.
            require(!providers.containsKey(provider.id)) { "Duplicate remote config provider: ${provider.id}" }
            providers[provider.id] = provider
        }
    }

    public fun clear() {
        synchronized(lock) { providers.clear() }
    }

    public fun providerIds(): List<String> = synchronized(lock) { providers.keys.toList() }

    /**
     * Poll one provider's current config, or null if no provider has this id. A provider
     * whose `snapshot()` throws is contained and returned as an "unavailable" snapshot
     * (empty entries, reason = the message, or the exception's class name if blank)
     * rather than failing the whole call.
     */
    public fun snapshot(id: String): RemoteConfigSnapshot? =
        synchronized(lock) { providers[id] }?.let { provider -> read(id, provider) }

    /** Poll every registered provider, in registration order. */
    public fun snapshots(): List<RemoteConfigSnapshot> =
        synchronized(lock) { providers.toList() }.map { (id, provider) -> read(id, provider) }

    /**
     * Runs outside the lock in both callers, so a slow provider doesn't block register() or other
     * readers.
     */
    private fun read(id: String, provider: RemoteConfigProvider): RemoteConfigSnapshot =
        runCatching { provider.snapshot().normalized(id) }
            .getOrElse { error ->
                RemoteConfigSnapshot(
                    providerId = id,
                    entries = emptyList(),
                    fetchInfo = RemoteConfigFetchInfo.unknown(),
                    unavailableReason = error.message?.takeIf { it.isNotBlank() } ?: error::class.java.simpleName,
                )
            }

    /**
     * The registered id replaces whatever providerId the provider itself reported.
     */
    private fun RemoteConfigSnapshot.normalized(id: String): RemoteConfigSnapshot =
        copy(
            providerId = id,
            entries = entries.map { it.capped() },
        )

    private fun RemoteConfigEntry.capped(): RemoteConfigEntry {
        // Length counts UTF-16 chars; a 10,000-char value keeps its first 8,192 and is flagged
        // truncated.
        if (value.length <= MAX_VALUE_LENGTH) return this
        return copy(
            value = value.take(MAX_VALUE_LENGTH),
            truncated = true,
        )
    }

    public companion object {
        public const val MAX_VALUE_LENGTH: Int = 8 * 1024
    }
}
