/*
 * Shared mutable quick-export flag and per-category material ids for export logging.
 */
package app.export3

object MaterialExportState {
    var quickExport = false
    var filterTtid = ""
    var effectTtid = ""
    var stickerTtid = ""
    var textTtid = ""
    var transitionTtid = ""
    var patternTtid = ""
}
