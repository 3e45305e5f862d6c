/*
 * Holds one project's one-time unlock record, stored as JSON by SubscribePreferences.
 */
package subscribe

data class OnceUnlockProjectBean(
    var id: Long,
    var isExported: Boolean,
    var lastExportTime: Long = 0
)
