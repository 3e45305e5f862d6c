package location

/**
 * A service of the develop module with no members that any caller uses: the develop table
 * registers FusedLocationCallbackStub under it.
 */
interface FusedLocationCallbacks
