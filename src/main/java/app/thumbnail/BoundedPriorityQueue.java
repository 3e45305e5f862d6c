/*
 * Holds pending PrioritizedTask objects for a thread pool as a blocking queue capped at CAPACITY,
 * kept sorted so index 0 is always the next task handed out. Every mutation runs under the single
 * lock, and count mirrors items.size() so that size and the unlocked fast paths in poll and peek
 * can read it without locking. offer replaces any queued task with the same key, evicts from the
 * tail when full, then re-sorts, so an insert never waits or fails for a non-null task. Consumers
 * block in take or timed poll on notEmpty, which offer signals.
 */
package app.thumbnail;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BoundedPriorityQueue extends AbstractQueue<PrioritizedTask>
        implements BlockingQueue<PrioritizedTask>, java.io.Serializable {

    /**
     * Kept sorted by PrioritizedTask.compareTo, so the head has the highest priority and, among
     * equal priorities, is the most recently created task; its size must always equal count.
     */
    public ArrayList<PrioritizedTask> items = new ArrayList<>();

    private static final long serialVersionUID = 3072246696301008977L;

    /**
     * Number of items in the queue.
     */
    public final AtomicInteger count = new AtomicInteger();

    /**
     * Main lock guarding all access
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Condition for waiting takes
     */
    public final Condition notEmpty = lock.newCondition();


    /**
     * Discards whatever the default fields restored, then reads tasks up to the null marker
     * written by writeObject and re-inserts each through add, which reaches offer, so key
     * replacement, the capacity limit and sorting all apply again.
     */
    private void readObject(final ObjectInputStream s)
            throws IOException, ClassNotFoundException {
        s.defaultReadObject();
        final ReentrantLock lock = this.lock;
        lock.lock();
        count.set(0);
        items = new ArrayList<>();
        lock.unlock();
        while (true) {
            final PrioritizedTask item = (PrioritizedTask) s.readObject();
            if (item == null) {
                break;
            }
            add(item);
        }
    }

    /**
     * Writes each task in queue order and ends with a null marker; the queue keeps its tasks.
     */
    private void writeObject(final java.io.ObjectOutputStream s)
            throws IOException {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            s.defaultWriteObject();
            int size = count.get();
            for (int i = 0; i < size; i++) {
                s.writeObject(items.get(i));
            }
            s.writeObject(null);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean offer(PrioritizedTask e) {
        if (e == null) {
            return false;
        }
        final ReentrantLock lock = this.lock;
        AtomicInteger count = this.count;

        lock.lock();
        try {
            //如果队列中已经存在相同key的任务，先在队列中删除掉
            for(PrioritizedTask item:items){
                if(item.equals(e)){
                    items.remove(item);
                    count.getAndDecrement();
                    break;
                }
            }
            // When full, the tail (lowest priority, oldest among equals) is dropped before adding,
            // so the new task always enters even if it ranks last. Example: 128 queued tasks and a
            // new key remove items[127], count falls to 127 and the add restores 128; if the key
            // was already queued, the earlier removal leaves 127 and nothing is evicted.
            while (count.get() >= CAPACITY) {
                items.remove(count.get() - 1);
                count.getAndDecrement();
            }
            items.add(e);
            // Sorting the whole list after appending restores the head invariant; because the sort
            // is stable, tasks that compare equal keep their insertion order.
            Collections.sort(items);
            count.getAndIncrement();

            notEmpty.signal();
            return true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public PrioritizedTask poll() {
        final AtomicInteger count = this.count;
        // The unlocked read lets an empty queue return null without taking the lock; the check is
        // repeated under the lock because another consumer may empty the queue in between.
        if (count.get() == 0) {
            return null;
        }
        PrioritizedTask x = null;
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (count.get() > 0) {
                x = items.remove(0);
                // Chain to signal next dequeuer if possible
                if (count.getAndDecrement() > 1) {
                    notEmpty.signal();
                }
            }
        } finally {
            lock.unlock();
        }
        return x;
    }

    @Override
    public PrioritizedTask peek() {
        if (count.get() == 0) {
            return null;
        }
        PrioritizedTask x = null;
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (count.get() > 0) {
                x = items.get(0);
            }
        } finally {
            lock.unlock();
        }
        return x;
    }

    @Override
    public void clear() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            items.clear();
            count.getAndSet(0);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public PrioritizedTask poll(long timeout, TimeUnit unit) throws InterruptedException {
        long nanos = unit.toNanos(timeout);
        final AtomicInteger count = this.count;
        final ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        try {
            // Loops because awaitNanos can wake early or another consumer may take the task first;
            // nanos shrinks on each wait, and a zero or negative timeout on an empty queue returns
            // null at once.
            while (count.get() == 0) {
                if (nanos <= 0) {
                    return null;
                }
                nanos = notEmpty.awaitNanos(nanos);
            }
            PrioritizedTask x = items.remove(0);
            if (count.getAndDecrement() > 1) {
                notEmpty.signal();
            }
            return x;
        } finally {
            lock.unlock();
        }
    }

    /**
     * For a PrioritizedTask argument this matches any queued task with the same key, because the
     * list lookup relies on equals.
     */
    @Override
    public boolean contains(Object o) {
        if (o == null) {
            return false;
        }
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return items.contains(o);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Iterator<PrioritizedTask> iterator() {
        return new SnapshotIterator(toArray());
    }

    /**
     * Walks a copy taken under the lock by toArray, so iteration ignores later changes to the
     * queue, while remove acts on the live queue.
     */
    public final class SnapshotIterator implements Iterator<PrioritizedTask> {
        public final Object[] array;
        public int index;
        public int lastReturned = -1;

        public SnapshotIterator(Object[] array) {
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            return index < array.length;
        }

        @Override
        public PrioritizedTask next() {
            if (index >= array.length) {
                throw new NoSuchElementException();
            }
            lastReturned = index;
            return (PrioritizedTask)array[index++];
        }

        @Override
        public void remove() {
            if (lastReturned < 0) {
                throw new IllegalStateException();
            }
            // The outer remove matches by equals, which for tasks means by key.
            BoundedPriorityQueue.this.remove(array[lastReturned]);
            lastReturned = -1;
        }
    }

    /**
     * Never waits for space, since offer evicts instead of blocking until room appears.
     */
    @Override
    public void put(@NonNull PrioritizedTask e) {
        offer(e);
    }

    /**
     * Removes every queued thumbnail load task whose cache key equals the given key.
     *
     * @param key the Key to remove.
     */
    public void removeByKey(String key){
        if (key == null || key.equals("")) {
            return;
        }
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // i only advances when nothing was removed, because removal shifts the following task
            // into slot i; only ThumbnailLoadTask entries are compared, and other task types stay
            // queued whatever their key.
            for(int i=0;i<count.get();){
                PrioritizedTask item = items.get(i);
                if(item instanceof ThumbnailManager2.ThumbnailLoadTask && ((ThumbnailManager2.ThumbnailLoadTask) item).buildCacheKey().equals(key)){
                    items.remove(i);
                    count.getAndDecrement();
                }else{
                    i++;
                }
            }
        }finally {
            lock.unlock();
        }
    }

    /**
     * Uses the same shift-aware index loop as removeByKey to drop every ThumbnailLoadTask, leaving
     * any other PrioritizedTask queued.
     */
    public void removeAllTasks(){
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for(int i=0;i<count.get();){
                if(items.get(i) instanceof ThumbnailManager2.ThumbnailLoadTask){
                    items.remove(i);
                    count.getAndDecrement();
                }else{
                    i++;
                }
            }
        }finally {
            lock.unlock();
        }
    }

    /**
     * Waits interruptibly on notEmpty until a task is present, then removes the head; the loop
     * covers spurious wakeups and races with other consumers.
     */
    @NonNull
    @Override
    public PrioritizedTask take() throws InterruptedException {
        AtomicInteger count = this.count;
        PrioritizedTask r ;
        final ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        try {
            while (count.get() == 0) {
                notEmpty.await();
            }
            r = items.remove(0);
            count.getAndDecrement();
        } finally {
            lock.unlock();
        }
        return r;
    }

    /**
     * The maximum number of elements to hold.
     */
    public static final int CAPACITY = 128;

    @Override
    public int drainTo(@NonNull Collection<? super PrioritizedTask> c) {
        return drainTo(c, Integer.MAX_VALUE);
    }

    @Override
    public int remainingCapacity() {
        // Stays between 0 and CAPACITY because offer evicts before count could exceed the limit.
        return CAPACITY - count.get();
    }

    /**
     * Removes the first task equal to o, which for a PrioritizedTask means the first one with the
     * same key, and keeps count in step with the list.
     */
    @Override
    public boolean remove(Object o) {
        if (o == null) {
            return false;
        }
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (items.remove(o)) {
                count.getAndDecrement();
                return true;
            }
            return false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * The timeout is not used, because offer never waits for space.
     */
    @Override
    public boolean offer(PrioritizedTask e, long timeout, @NonNull TimeUnit unit) {
        return offer(e);
    }

    @Override
    public int size() {
        return count.get();
    }

    @Override
    public Object[] toArray() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            Object[] a = new Object[count.get()];
            int k = 0;
            for (Object o : items  ) {
                a[k++] = o;
            }
            return a;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Moves tasks from the head, so in priority order. Example: with 5 queued and maxElements 3, n
     * is 3, the three highest-ranked tasks go to c and 2 remain; drainTo(c) passes
     * Integer.MAX_VALUE and so empties the queue.
     */
    @Override
    public int drainTo(@NonNull Collection<? super PrioritizedTask> c, int maxElements) {
        Objects.requireNonNull(c);
        if (c == this) {
            throw new IllegalArgumentException();
        }
        if (maxElements <= 0) {
            return 0;
        }
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            int n = Math.min(maxElements, count.get());
            for (int i = 0; i < n; i++) {
                c.add(items.remove(0));
                count.getAndDecrement();
            }
            return n;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public <T> T[] toArray(@NonNull T[] a) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            int size = count.get();
            // A too-small array is replaced by a new one of the same component type sized to
            // count, so every queued task fits.
            if (a.length < size) {
                a = (T[]) java.lang.reflect.Array.newInstance
                        (a.getClass().getComponentType(), size);
            }
            // Copy items to array
            int k = 0;
            for (Object o :items) {
                a[k++] = (T) o;
            }
            // Set last element to null if possible
            if (a.length > k) {
                a[k] = null;
            }
            return a;
        } finally {
            lock.unlock();
        }
    }
}
