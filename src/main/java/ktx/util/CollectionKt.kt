/*
 * Collection * n repeats the elements n times: [1, 2] * 2 is [1, 2, 1, 2], and a negative n
 * throws.
 */
package ktx.util

/***
 * 对集合进行倍数的添加
 */
operator fun <T> Collection<T>.times(count: Int): List<T> {
    if (count < 0) throw IllegalArgumentException("count can't < 0")
    return ArrayList<T>(size * count).also {
        repeat(count) { _ ->
            it.addAll(this)
        }
    }
}
