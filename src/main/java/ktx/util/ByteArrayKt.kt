/*
 * Formats bytes as uppercase hex, two digits each, so bytes 0x0A and 0xFF give "0AFF".
 */
package ktx.util

fun ByteArray.toHexString(): String {
    val builder = StringBuilder(size * 2)
    for (i in indices) {
        builder.append(String.format("%02X", this[i]))
    }

    return builder.toString()
}
