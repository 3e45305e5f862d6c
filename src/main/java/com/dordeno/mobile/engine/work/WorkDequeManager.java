/*
 * Keeps two stacks of operates, each entry carrying an optional tag string. Recording pushes onto
 * the undo side and clears the redo side. Undo and redo move the newest entry between the sides,
 * and the moveTo methods move it back when the engine run fails. Tags let a caller find an entry
 * on the undo side, or drop it together with entries recorded after it.
 */
package com.dordeno.mobile.engine.work;

import android.text.TextUtils;

import java.util.LinkedList;

/**
 * One undo/redo stack of the worker: the queue holds what can be undone (newest last), the fixed
 * side what can be redone. Only the worker thread touches it; the methods are synchronized for the
 * size reads from other threads.
 */
public class WorkDequeManager {

    /**
     * Pairs an operate with the tag it was recorded under; the tag may be null or empty, and such
     * entries are never found by tag.
     */
    private static class Entry {
        final BaseOperate operate;
        final String tag;

        Entry(BaseOperate operate, String tag) {
            this.operate = operate;
            this.tag = tag;
        }
    }

    private final LinkedList<Entry> queue = new LinkedList<>();
    private final LinkedList<Entry> fixed = new LinkedList<>();

    /**
     * A new edit makes the redo side stale, so it is emptied.
     */
    public synchronized void enqueue(BaseOperate operate, String tag) {
        queue.addLast(new Entry(operate, tag));
        // Clearing after the add means a redo can only follow an undo, with no new edit in
        // between.
        fixed.clear();
    }

    /**
     * Undo: the newest operate moves to the redo side and is returned; null when nothing is left.
     */
    public synchronized BaseOperate moveLastToFixed() {
        if (queue.isEmpty()) {
            return null;
        }
        Entry entry = queue.removeLast();
        // Undone entries go to the end of fixed, so the last one undone is the first one redone.
        fixed.addLast(entry);
        return entry.operate;
    }

    /**
     * Redo: the newest undone operate moves back to the queue and is returned.
     */
    public synchronized BaseOperate moveFixedLastToQueue() {
        if (fixed.isEmpty()) {
            return null;
        }
        Entry entry = fixed.removeLast();
        queue.addLast(entry);
        return entry.operate;
    }

    /**
     * A redo that failed goes back to the redo side.
     */
    public synchronized void moveToFixed() {
        // Takes the newest queue entry, which right after a failed redo is the one
        // moveFixedLastToQueue just added; an empty queue does nothing.
        if (!queue.isEmpty()) {
            fixed.addLast(queue.removeLast());
        }
    }

    /**
     * An undo that failed goes back to the queue.
     */
    public synchronized void moveToQueue() {
        // Mirrors moveToFixed: right after a failed undo, the newest fixed entry is the one just
        // moved there.
        if (!fixed.isEmpty()) {
            queue.addLast(fixed.removeLast());
        }
    }

    public synchronized BaseOperate findByTag(String tag) {
        int index = indexOfTag(tag);
        // Gives the newest entry with that tag, or null for no match or an empty tag.
        return index < 0 ? null : queue.get(index).operate;
    }

    /**
     * Drops the tagged entry and everything recorded after it.
     */
    public synchronized void cancelUntilTag(String tag) {
        int index = indexOfTag(tag);
        if (index < 0) {
            return;
        }
        // Example: queue size 5 with the tag at index 2 removes entries 4, 3 and 2, leaving size
        // 2. The redo side is untouched.
        while (queue.size() > index) {
            queue.removeLast();
        }
    }

    /**
     * Drops the tagged entry. When the newest entry after it undoes itself (it puts back the state
     * the tag marked), the entries between go too, so the tagged session stays one undo step.
     */
    public synchronized void cancelByTag(String tag) {
        int index = indexOfTag(tag);
        if (index >= 0) {
            int last = queue.size() - 1;
            // Example: size 5, tag at index 2, so last is 4. If entry 4 undoes itself, subList(2,
            // 4) is cleared: entries 2 and 3 go and entry 4 stays. Otherwise only entry 2 goes.
            // When the tag is the newest entry, only it is removed.
            queue.subList(index, index < last && queue.getLast().operate.undoesItself() ? last : index + 1).clear();
        }
    }

    public synchronized int queueSize() {
        return queue.size();
    }

    public synchronized int fixedSize() {
        return fixed.size();
    }

    public synchronized void clear() {
        queue.clear();
        fixed.clear();
    }

    private int indexOfTag(String tag) {
        // Null or empty tags match nothing, so untagged entries can never be found or dropped by
        // tag.
        if (TextUtils.isEmpty(tag)) {
            return -1;
        }
        // Searching from the newest end returns the latest entry when one tag was used more than
        // once.
        for (int i = queue.size() - 1; i >= 0; i--) {
            if (tag.equals(queue.get(i).tag)) {
                return i;
            }
        }
        return -1;
    }
}
