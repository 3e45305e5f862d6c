package app.duration

import kotlin.SinceKotlin
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

/**
 * Converts [Duration] to [java.time.Duration] with the nanosecond precision (preserves seconds & nanosecond fields).
 */
@SinceKotlin("1.6")
@ExperimentalTime
public fun Duration.toJavaDuration(): java.time.Duration = toComponents { seconds, nanoseconds ->
    java.time.Duration.ofSeconds(seconds, nanoseconds.toLong())
}

/**
 * Converts [java.time.Duration] to [Duration] with the nanosecond precision (preserves seconds & nanosecond fields).
 */
@SinceKotlin("1.6")
@ExperimentalTime
public fun java.time.Duration.toKotlinDuration(): Duration =
    seconds.toDuration(DurationUnit.SECONDS) + nano.toDuration(DurationUnit.NANOSECONDS)
