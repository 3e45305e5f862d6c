/*
 * Keeps the selection text and its argument list side by side.
 */
package app.media2

/**
 * A MediaStore selection: the "where" text with "?" placeholders and the values bound to them,
 * in the same order. Built by buildSelection and read by MediaStoreHelper.
 */
class SelectionClause(val selectionBuilder: StringBuilder, val selectionArgs: ArrayList<String>) {

    /**
     * Returns the same builder, not a copy, so appending to the result changes this clause.
     */
    fun buildSelection(): StringBuilder = selectionBuilder

    fun selectionArgs(): List<String> = selectionArgs
}
