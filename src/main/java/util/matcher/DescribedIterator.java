/*
 * Adapts any iterator into one over Hamcrest SelfDescribing items by wrapping each element in a
 * DescribedValue as it is read; hasNext and remove go straight to the source iterator.
 */
package util.matcher;

import java.util.Iterator;

import org.hamcrest.SelfDescribing;

public class DescribedIterator<T> implements Iterator<SelfDescribing> {
    public Iterator<T> iterator;

    public DescribedIterator(Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public SelfDescribing next() {
        return new DescribedValue<T>(iterator.next());
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public void remove() {
        iterator.remove();
    }
}
