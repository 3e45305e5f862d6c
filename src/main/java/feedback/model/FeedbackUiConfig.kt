/*
 * A plain settings holder with zero or false defaults; a colour left at 0 is fully transparent
 * black as an ARGB int, and icon 0 names no resource.
 */
package feedback.model

import androidx.annotation.Keep

/**
 * Look of the feedback screens as the host app sets it: launcher icon, colours (ARGB ints) and
 * whether the screens run dark or full screen.
 */
@Keep
class FeedbackUiConfig {
    var icon: Int = 0
    var isDarkMode: Boolean = false
    var themeColor: Int = 0
    var buttonColor: Int = 0
    var accentColor: Int = 0
    var textColor: Int = 0
    var titleColor: Int = 0
    var isFullScreen: Boolean = false
}
