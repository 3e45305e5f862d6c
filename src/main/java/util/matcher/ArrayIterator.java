/*
 * Iterates over any Java array, primitive arrays included, by reflection, returning each element
 * as an Object with primitives boxed; removal is refused.
 */
package util.matcher;

import java.lang.reflect.Array;
import java.util.Iterator;

public class ArrayIterator implements Iterator<Object> {
    public int index = 0;
    public final Object array;

    public ArrayIterator(Object array) {
        // A non-array is rejected here, while a null argument throws NullPointerException instead.
        if (!array.getClass().isArray())
            throw new IllegalArgumentException("not an array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < Array.getLength(array);
    }

    @Override
    public Object next() {
        // Reading past the end makes Array.get throw ArrayIndexOutOfBoundsException.
        return Array.get(array, index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("cannot remove items from an array");
    }
}
