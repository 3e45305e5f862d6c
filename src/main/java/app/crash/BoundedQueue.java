/*
 * A Queue that forwards each call to an internal LinkedList. The capacity limit is applied only in
 * offer, which polls the head first when the queue is full. add and addAll append with no check,
 * so callers using them can grow the list past capacity. The list is public and is also handed out
 * by getQueue.
 */
package app.crash;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class BoundedQueue<E> implements Queue<E> {

    public LinkedList<E> queue = new LinkedList<>();

    public int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean add(@NonNull E e) {
        return queue.add(e);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> c) {
        return queue.addAll(c);
    }

    public int getCapacity() {
        return capacity;
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public boolean contains(Object o) {
        return queue.contains(o);
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> c) {
        return queue.containsAll(c);
    }

    @Override
    public E element() {
        return queue.element();
    }

    /**
     * Returns the live backing list, not a copy, so offers made through it skip the capacity
     * check.
     */
    public Queue<E> getQueue() {
        return queue;
    }

    @Override
    public boolean isEmpty() {
        return queue.size() == 0;
    }

    @NonNull
    @Override
    public Iterator<E> iterator() {
        return queue.iterator();
    }

    @Override
    public boolean offer(E e) {
        // Evicts the oldest element before inserting. With capacity 3 holding a, b, c, offer(d)
        // polls a and leaves b, c, d, and the result is LinkedList.offer's true.
        if (queue.size() >= capacity) {
            queue.poll();
        }
        return queue.offer(e);
    }

    @Override
    public E peek() {
        return queue.peek();
    }

    @Override
    public E poll() {
        return queue.poll();
    }

    @Override
    public E remove() {
        return queue.remove();
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        return queue.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return queue.retainAll(c);
    }

    @Override
    public int size() {
        return queue.size();
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return queue.toArray();
    }

    @Override
    public boolean remove(Object o) {
        return queue.remove(o);
    }


    @NonNull
    @Override
    public <T> T[] toArray(@NonNull T[] a) {
        return queue.toArray(a);
    }
}
