/*
 * Hashes the string's UTF-8 bytes with MD5 and returns toHexString text, or null if any step
 * throws.
 */
package ktx.util

import java.security.MessageDigest

fun String.md5(): String? {
    return try {
        val md: MessageDigest = MessageDigest.getInstance("MD5")
        val input = this.toByteArray(Charsets.UTF_8)
        md.update(input, 0, input.size)
        val bytes = md.digest()
        return bytes.toHexString()
    } catch (ex: Exception) {
        // ignored
        null
    }
}
