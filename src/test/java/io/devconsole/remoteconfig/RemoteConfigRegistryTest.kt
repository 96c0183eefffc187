/*
 * Checks RemoteConfigRegistry through fake providers whose snapshot comes from a lambda, so a test
 * can return fixed entries or throw. Each test builds a fresh registry, registers providers, then
 * compares the registry's output with expected data objects by equality. The tests cover id order
 * and clearing, id validation, id restamping, failure handling, value truncation at the cap and
 * wire-name parsing of sources.
 */
package io.devconsole.remoteconfig

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class RemoteConfigRegistryTest {
    /**
     * One shared fetch info lets expected snapshots equal the ones providers return.
     */
    private val fetchInfo = RemoteConfigFetchInfo(1_000L, RemoteConfigFetchStatus.SUCCESS, 60L)

    private fun provider(id: String, read: () -> RemoteConfigSnapshot) = object : RemoteConfigProvider {
        override val id = id
        override fun snapshot() = read()
    }

    /**
     * Every snapshot reports the id "reported", so a test can see the registry replace it with the
     * id the provider was registered under.
     */
    private fun provider(id: String, vararg entries: RemoteConfigEntry) =
        provider(id) { RemoteConfigSnapshot("reported", entries.toList(), fetchInfo) }

    /**
     * All entries share key "k", so only the value tells them apart.
     */
    private fun entry(value: String) = RemoteConfigEntry("k", value, RemoteConfigSource.REMOTE)

    @Test
    fun listsIdsInRegistrationOrderAndClears() {
        val registry = RemoteConfigRegistry()
        listOf("b", "a", "c").forEach { registry.register(provider(it)) }
        assertEquals(listOf("b", "a", "c"), registry.providerIds())
        registry.clear()
        assertEquals(emptyList(), registry.providerIds())
    }

    @Test
    fun refusesBlankAndDuplicateIds() {
        val registry = RemoteConfigRegistry()
        // A whitespace-only id counts as blank and is refused, just as a repeated id is below.
        assertFailsWith<IllegalArgumentException> { registry.register(provider(" ")) }
        registry.register(provider("a"))
        assertFailsWith<IllegalArgumentException> { registry.register(provider("a")) }
    }

    @Test
    fun snapshotStampsRegisteredIdOrIsNullForUnknownId() {
        val registry = RemoteConfigRegistry()
        registry.register(provider("flags", entry("on")))
        assertEquals(RemoteConfigSnapshot("flags", listOf(entry("on")), fetchInfo), registry.snapshot("flags"))
        assertNull(registry.snapshot("missing"))
    }

    @Test
    fun snapshotsFollowRegistrationOrder() {
        val registry = RemoteConfigRegistry()
        listOf("b", "a").forEach { registry.register(provider(it, entry(it))) }
        assertEquals(
            listOf(RemoteConfigSnapshot("b", listOf(entry("b")), fetchInfo), RemoteConfigSnapshot("a", listOf(entry("a")), fetchInfo)),
            registry.snapshots(),
        )
    }

    @Test
    fun throwingProviderBecomesUnavailableAndOthersAreRead() {
        val registry = RemoteConfigRegistry()
        registry.register(provider("down") { throw IllegalStateException("offline") })
        // A blank message is not kept: the expected error text falls back to the exception's
        // simple class name, while "offline" above is kept as is.
        registry.register(provider("blank") { throw IllegalStateException(" ") })
        registry.register(provider("up", entry("on")))
        val unknown = RemoteConfigFetchInfo.unknown()
        assertEquals(
            listOf(
                RemoteConfigSnapshot("down", emptyList(), unknown, "offline"),
                RemoteConfigSnapshot("blank", emptyList(), unknown, "IllegalStateException"),
                RemoteConfigSnapshot("up", listOf(entry("on")), fetchInfo),
            ),
            registry.snapshots(),
        )
    }

    @Test
    fun cutsValuesOverTheCapAndKeepsOnesAtIt() {
        val cap = RemoteConfigRegistry.MAX_VALUE_LENGTH
        val registry = RemoteConfigRegistry()
        // Boundary pair: with a cap of 10, eleven x's would come back as ten with truncated set,
        // while exactly ten y's pass untouched.
        registry.register(provider("p", entry("x".repeat(cap + 1)), entry("y".repeat(cap))))
        val entries = registry.snapshot("p")!!.entries
        assertEquals(entry("x".repeat(cap)).copy(truncated = true), entries[0])
        assertEquals(entry("y".repeat(cap)), entries[1])
    }

    @Test
    fun fromWireNameIgnoresCaseAndRejectsUnknown() {
        assertEquals(RemoteConfigSource.OVERRIDE, RemoteConfigSource.fromWireName("OverRide"))
        assertNull(RemoteConfigSource.fromWireName("cloud"))
        assertNull(RemoteConfigSource.fromWireName(null))
    }
}
