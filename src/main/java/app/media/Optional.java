package app.media;

import androidx.annotation.NonNull;

import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Holds a non-null value or nothing. The public no-arg constructor makes empty instances besides
 * EMPTY, so test emptiness with isPresent or equals, not ==.
 */
public final class Optional<T> {

    /**
     * Common instance for {@code empty()}.
     */
    public static final Optional<?> EMPTY = new Optional<>();

    /**
     * Returns an empty {@code Optional} instance.  No value is present for this
     * Optional.
     *
     * @param <T> Type of the non-existent value
     * @return an empty {@code Optional}
     */

    public static<T> Optional<T> empty() {
        // The unchecked cast holds for any T because an empty instance holds no value.
        @SuppressWarnings("unchecked")
        Optional<T> t = (Optional<T>) EMPTY;
        return t;
    }

    /**
     * If non-null, the value; if null, indicates no value is present
     */
    public final T value;

    /**
     * Constructs an empty instance.
     */

    public Optional() {
        this.value = null;
    }

    /**
     * Constructs an instance with the described value.
     * param value the non-null value to be present

     */

    public Optional(T value) {
        // Throws NullPointerException for null; use ofNullable for values that may be absent.
        this.value = Objects.requireNonNull(value);
    }
    /**
     * Returns an {@code Optional} describing the given value, if
     * non-null, otherwise returns an empty {@code Optional}.
     *
     * @param <T>   the class of the value
     * @param value the possibly null value to describe
     * @return an {@code Optional} with a present value if the specified value
     * is non-null, otherwise an empty {@code Optional}
     */

    public static<T> Optional<T> ofNullable(T value) {
        // ofNullable(null) gives the shared EMPTY; ofNullable("a") gives a new instance holding
        // "a".
        return value == null ? empty() : of(value);
    }

    /**
     * Returns an {@code Optional} describing the given non-null
     * value.
     * param value the value to describe
     * <p>
     * param <T>   the class of the value
     * return an {@code Optional} with the value present
     * throws NullPointerException if value is null
     */

    public static<T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    /**
     * If a value is present in this {@code Optional}, returns the value,
     * otherwise throws {@code NoSuchElementException}.
     *
     * @return the non-null value held by this {@code Optional}
     * @throws NoSuchElementException if there is no value present
     */

    public T get() {
        T t = value;
        if (t == null) {
            throw new NoSuchElementException("No value present");
        }
        return t;
    }

    /**
     * Return {@code true} if there is a value present, otherwise {@code false}.
     *
     * @return {@code true} if there is a value present, otherwise {@code false}
     */
    public boolean isPresent() {
        return value != null;
    }

    /**
     * Indicates whether some other object is "equal to" this {@code Optional}. The
     * other object is considered equal if:
     * <ul>
     * <li>it is also an {@code Optional} and;
     * <li>both instances have no value present or;
     * <li>the present values are "equal to" each other via {@code equals()}.
     * </ul>
     *
     * @param obj an object to be tested for equality
     * @return {code true} if the other object is "equal to" this object
     * otherwise {@code false}
     */

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Optional)) {
            return false;
        }

        Optional<?> other = (Optional<?>) obj;
        // Objects.equals makes any two empty instances equal, including separately constructed
        // ones.
        return Objects.equals(value, other.value);
    }

    /**
     * If a value is present in this {@code Optional}, returns the value,
     * otherwise returns {@code other}.
     *
     * @param other the value to be returned, if no value is present.
     *              May be null.
     * @return the value, if present, otherwise {@code other}
     */

    @NonNull
    public T orElse(@NonNull T other) {
        T t = value;
        // other may be null, so orElse(null) on an empty instance returns null.
        return t != null ? t : other;
    }
    /**
     * Returns the hash code value of the present value, if any, or 0 (zero) if
     * no value is present.
     *
     * @return hash code value of the present value or 0 if no value is present
     */

    @Override
    public int hashCode() {
        // Empty instances give 0, matching equals, under which all empties are equal.
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        T t = value;
        // Prints Optional[value] when a value is present, otherwise Optional.empty.
        return t != null ? String.format("Optional[%s]", t) : "Optional.empty";
    }

}
