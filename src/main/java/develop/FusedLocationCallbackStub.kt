package develop

import location.FusedLocationCallbacks

/** The develop module's implementation of [FusedLocationCallbacks]; callers use no members. */
class FusedLocationCallbackStub : FusedLocationCallbacks
