/*
 * Wraps one value so Hamcrest can print it, using appendValue formatting in describeTo.
 */
package util.matcher;

import org.hamcrest.Description;
import org.hamcrest.SelfDescribing;

public class DescribedValue<T> implements SelfDescribing {
    public T value;

    public DescribedValue(T value) {
        this.value = value;
    }

    @Override
    public void describeTo(Description description) {
        description.appendValue(value);
    }
}
