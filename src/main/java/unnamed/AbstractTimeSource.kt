package unnamed

import kotlin.SinceKotlin
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.*

/**
 * Abstract implementation of [TimeSource] that represents time as an instance of [Long] number,
 * and provides extension points for a particular implementation of [Long]-based time source.
 */
@SinceKotlin("1.3")
@ExperimentalTime
public abstract class AbstractTimeSource(val unit: DurationUnit) : TimeSource {

    /** Returns current time value of this [AbstractTimeSource] instance, in [unit] units. */
    abstract fun read(): Long

    override fun markNow(): TimeMark = OffsetTimeMark(read(), this, Duration.ZERO)

    private class OffsetTimeMark(
        private val startedAt: Long,
        private val source: AbstractTimeSource,
        private val offset: Duration
    ) : TimeMark {
        override fun elapsedNow(): Duration = (source.read() - startedAt).toDuration(source.unit) - offset
        override fun plus(duration: Duration): TimeMark = OffsetTimeMark(startedAt, source, offset + duration)
    }
}
