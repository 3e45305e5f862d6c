/*
 * Keeps a circular doubly linked ring of frame slots, each with a bitmap, an integer frame id and
 * a ready flag. updateRange gives consecutive ids to slots, starting at cursor or ending at tail
 * depending on which way the range grew. It seeds changed slots with a ready bitmap that lies
 * within tolerance ids. fillFrame and fillFrameFromQBitmap then copy decoded pixels into the
 * waiting slot with a given id, and the finder methods return bitmaps or ids. Slots are added only
 * by appendFrame, while removeFrame shifts later frames back one slot and shrinks the range.
 */
package ui.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dordeno.jallarix.common.LogUtils;

import com.dordeno.mobile.component.utils.ErrorReporter;

import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;

public class FrameBitmapBuffer {
    /**
     * Pixel format used by allocBitmap; the constructor sets it to ARGB_8888.
     */
    public Bitmap.Config config;
    public int width;
    public int height;
    /**
     * Number of slots in the ring: 1 for head plus one per appendFrame call.
     */
    public int count;
    /**
     * startId and endId bound the range before leftOffset is added. The initial 0 and -1 mean no
     * range yet, so the first updateRange with endId of 0 or more counts as forward growth.
     */
    public int startId;
    public int endId;
    /**
     * Direction of the last range growth: true fills from cursor forwards, false fills from tail
     * backwards.
     */
    public boolean forwardFill;
    /**
     * When set, the next refill starts at the slot after tail in forward direction, and the flag
     * is then cleared.
     */
    public boolean isNew;
    /**
     * Makes the next updateRange refill even when the new range lies inside the old one.
     */
    public boolean needsReset;
    /**
     * When true, appendFrame leaves new slots without a bitmap, and fillFrame allocates one on
     * first use.
     */
    public boolean deferBitmaps;
    public int step;
    /**
     * Largest id distance at which findNearBitmap accepts a ready bitmap as a placeholder.
     */
    public int tolerance;
    /**
     * Added to startId and endId to get the ids actually stored in slots.
     */
    public int leftOffset;
    public int anchorId;
    /**
     * head is the fixed start for full-ring scans, cursor is the slot holding the first id of the
     * range, and tail is the slot holding the last id.
     */
    public FrameNode head;
    public FrameNode tail;
    public FrameNode cursor;

    public FrameBitmapBuffer(int width, int height, Bitmap.Config config) {
        this.needsReset = false;
        this.isNew = false;
        this.deferBitmaps = true;
        this.step = 1;
        this.startId = 0;
        this.endId = -1;
        this.anchorId = -1;
        this.leftOffset = 0;
        this.tolerance = 2;
        // Starts as a one-slot ring linked to itself, so every loop over next or prev ends when it
        // returns to its start node.
        this.head = new FrameNode();
        this.head.next = this.head;
        this.head.prev = this.head;
        this.width = width;
        this.height = height;
        this.config = Bitmap.Config.ARGB_8888;
        this.count = 1;
        this.cursor = head;
        this.tail = head;
        // The head slot gets a bitmap at once, unlike slots appended while deferBitmaps is true.
        this.head.bitmap = allocBitmap();
    }

    /**
     * Slot ids are not renumbered here; they change only when updateRange next refills.
     */
    public void setLeftOffset(int value) {
        this.leftOffset = value;
    }

    // Widens the current range so that it includes the given id.
    public void ensureInRange(int id) {
        if (startId <= id && id <= endId) {
            return;
        }
        // Example: with range 10..20, id 5 calls updateRange(5, 20) and id 25 calls
        // updateRange(10, 25), and the fill direction follows whichever bound moved.
        if (id < startId) {
            updateRange(id, endId);
        } else if (id > endId) {
            updateRange(startId, id);
        }
    }

    /**
     * Marks every slot unassigned with id -1 but leaves ready flags and pixels unchanged.
     */
    public void invalidateAll() {
        FrameNode temp = cursor;
        while (temp != null) {
            temp.id = -1;
            temp = temp.next;
            if (temp == cursor) {
                break;
            }
        }
    }

    public final Bitmap allocBitmap() {
        Bitmap bp = null;
        // Returns null when createBitmap throws an Exception, for example for a zero width or
        // height.
        try {
            bp = Bitmap.createBitmap(width, height, config);
        } catch (Exception e) {
            LogUtils.e("error", "error " + e.getMessage());
        }
        return bp;
    }

    public void removeFrame(int frameId) {
        FrameNode node = findFrame(frameId);
        if (node == null) {
            return;
        }
        // Slot ids include leftOffset, so the last frame's id is leftOffset + endId.
        if (frameId != leftOffset + endId) {
            // Walks forward from the removed slot, copying each later frame's pixels and ready
            // flag into the slot before it, so later frames move back one slot while slot ids stay
            // put.
            FrameNode pre = node;
            FrameNode temp = node.next;
            while (temp != null) {
                if ((temp.id > frameId) && (temp.id <= leftOffset + endId)) {
                    pre.ready = temp.ready && pre.bitmap != null && temp.bitmap != null;
                    if (pre.bitmap != null && temp.bitmap != null) {
                        Canvas canvas = new Canvas(pre.bitmap);
                        canvas.drawBitmap(temp.bitmap, 0, 0, null);
                        canvas.save();
                    } else if (pre.bitmap != null) {
                        pre.bitmap.eraseColor(0);
                    }
                    // The last frame's slot now holds a duplicate, so it is cleared and
                    // unassigned. Example: for ids 10, 11, 12 with step 1 and leftOffset 0,
                    // removing 11 copies 12 into slot 11, clears slot 12 and lowers endId to 11.
                    if (temp.id == leftOffset + endId) {
                        temp.ready = false;
                        temp.id = -1;
                        if (temp.bitmap != null) {
                            temp.bitmap.eraseColor(0);
                        }
                        break;
                    }
                }
                // Stops after one lap if the last frame's slot is never reached.
                if (temp.next == node) {
                    break;
                }
                pre = temp;
                temp = temp.next;
            }
            endId -= step;
        } else {
            // Removing the last frame only needs its slot cleared and the range shortened by one
            // step.
            endId -= step;
            node.ready = false;
            node.id = -1;
            if (node.bitmap != null) {
                node.bitmap.eraseColor(0);
            }
        }
    }

    /**
     * Scans from head and returns the first slot with exactly this id, or null; an id of -1
     * matches the first unassigned slot.
     */
    public FrameNode findFrame(int frameId) {
        FrameNode temp = head;
        while (temp != null) {
            if (temp.id == frameId) {
                return temp;
            }
            temp = temp.next;
            if (temp == head) {
                break;
            }
        }
        return null;
    }

    /**
     * Returns the id of the first slot, in ring order from cursor, that is not ready and so still
     * waits for pixels. It returns -1 when all slots are ready, and also when that slot is
     * unassigned.
     */
    public int firstReadyId() {
        FrameNode temp = cursor;
        while (temp != null) {
            if (!temp.ready) {
                return temp.id;
            }
            temp = temp.next;
            if (temp == cursor) {
                break;
            }
        }

        return -1;
    }

    /**
     * Like firstReadyId, but only slots with an id above the argument count, and the first match
     * in ring order wins even if a smaller qualifying id exists.
     */
    public int nextReadyId(int id) {
        FrameNode temp = cursor;
        while (temp != null) {
            if (temp.id > id && !temp.ready) {
                return temp.id;
            }
            temp = temp.next;
            if (temp == cursor) {
                break;
            }
        }

        return -1;
    }


    public Bitmap getReadyBitmap(int id) {
        FrameNode temp = head;
        while (temp != null) {
            // A slot qualifies only with a non-negative id, the ready flag and a bitmap that is
            // not recycled.
            if (temp.id >= 0 && temp.ready && !temp.bitmap.isRecycled()) {
                return temp.bitmap;
            }
            temp = temp.next;
            if (temp == head) {
                break;
            }
        }
        return null;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Returns null when the cursor slot's bitmap has not been allocated yet.
     */
    public Bitmap getCurrentBitmap() {
        if (cursor == null) {
            return null;
        }
        return cursor.bitmap;
    }


    /**
     * Placeholder lookup: returns the first ready slot from head whose id is within tolerance.
     * With tolerance 2, frameId 7 accepts ids 5 through 9.
     */
    public Bitmap findNearBitmap(int frameId) {
        FrameNode temp = head;
        while (temp != null) {
            if (temp.id >= 0 && Math.abs(temp.id - frameId) <= tolerance && temp.ready && !temp.bitmap.isRecycled()) {
                return temp.bitmap;
            }
            temp = temp.next;
            if (temp == head) {
                break;
            }
        }
        return null;
    }

    public int getLeftOffset() { return this.leftOffset; }

    public void appendFrame(int id) {
        // Walks to the slot just before head, so each append costs a full lap and the new slot
        // always goes last in the ring.
        FrameNode temp = head;
        while (temp.next != head) {
            temp = temp.next;
        }
        FrameNode node = new FrameNode();
        node.id = id;
        node.next = temp.next;
        // The new slot is linked between the old last slot and head; tail is not moved here.
        head.prev = node;
        temp.next = node;
        node.prev = temp;
        try {
            // A failed allocation is logged and leaves the slot without a bitmap, but the slot is
            // still counted.
            if (!deferBitmaps) {
                node.bitmap = allocBitmap();
            }
        } catch (Throwable e) {
            LogUtils.e("error", "error " + e.getMessage());
        }
        this.count++;
    }

    public void setNew(boolean isNew1) {
        this.isNew = isNew1;
    }

    /**
     * Drops every slot's bitmap reference without changing ids or ready flags; fillFrame allocates
     * a new bitmap where it finds none.
     */
    public void recycleBitmaps() {
        FrameNode node = head;
        while (node != null) {
            if (node.bitmap != null) {
                node.bitmap = null;
            }

            node = node.next;
            if (node == head) {
                break;
            }
        }
    }

    /**
     * Always sets needsReset so the next updateRange refills. With resetData it also clears ready
     * flags and erases pixels to transparent, keeping ids so the same frames can be filled again.
     */
    public void reset(boolean resetData) {
        this.needsReset = true;
        if (resetData) {
            FrameNode temp = this.cursor;
            do {
                if (temp == null) {
                    break;
                }
                temp.ready = false;
                if (temp.bitmap != null && !temp.bitmap.isRecycled()) {
                    temp.bitmap.eraseColor(0);
                }
                temp = temp.next;
            } while (temp != this.cursor);
        }
    }

    public void updateRange(int startId, int endId) {
        // Direction is chosen before the early return: a larger endId means forward, otherwise a
        // smaller startId means backward, and otherwise the previous direction stays.
        if (endId > this.endId) {
            this.forwardFill = true;
        } else if (startId < this.startId) {
            this.forwardFill = false;
        }

        // A range inside the current one changes nothing, not even the stored bounds, unless
        // needsReset is set.
        if (!this.needsReset && this.startId <= startId && this.endId >= endId) {
            return;
        }
        this.needsReset = false;
        this.startId = startId;
        this.endId = endId;
        label93:
        {
            if (this.isNew) {
                this.isNew = false;
                this.forwardFill = true;
                this.cursor = this.tail.next;
            } else {
                label84:
                {
                    FrameNode temp;
                    // Forward: moves cursor to a slot whose id equals startId, which is compared
                    // without leftOffset. If none matches and the cursor slot is assigned, filling
                    // restarts after tail.
                    if (this.forwardFill) {
                        temp = this.cursor;
                        do {
                            if (temp == null) {
                                break label84;
                            }
                            if (temp.id == startId) {
                                this.cursor = temp;
                                break label84;
                            }
                            temp = temp.next;
                        } while (temp != this.cursor);

                        if (temp.id != -1) {
                            this.cursor = this.tail.next;
                        }
                    }
                }

                if (this.forwardFill) {
                    break label93;
                }
                // Backward: searches back from tail for a slot holding endId. If none matches and
                // the tail slot is assigned, tail becomes the slot before cursor.
                FrameNode temp = this.tail;

                do {
                    if (temp == null) {
                        break label93;
                    }
                    if (temp.id == endId) {
                        this.tail = temp;
                        break label93;
                    }

                    temp = temp.prev;
                } while (temp != this.tail);

                if (temp.id != -1) {
                    this.tail = this.cursor.prev;
                }
            }
        }

        // Assigns leftOffset+startId, then each further step, to consecutive slots from cursor
        // until the last id or one full lap, so a range longer than the ring is cut short.
        // Example: leftOffset 100, startId 0, endId 2 and step 1 give ids 100, 101, 102, with tail
        // on 102.
        if (this.forwardFill) {
            int id = this.leftOffset + startId;
            FrameNode temp = this.cursor;
            do {
                if (temp == null || id > this.leftOffset + endId) {
                    return;
                }
                // Slots already holding the right id keep their pixels and ready state. Changed
                // slots lose ready unless a nearby bitmap is copied in as a placeholder.
                if (temp.id != id) {
                    temp.ready = false;
                    Bitmap bitmap = this.findNearBitmap(id);
                    if (bitmap != null && temp.bitmap != null) {
                        Canvas canvas = new Canvas(temp.bitmap);
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        canvas.save();
                        temp.ready = true;
                    }
                    temp.id = id;
                    if (id == this.leftOffset + endId) {
                        this.tail = temp;
                    }
                }
                id += this.step;
                temp = temp.next;
            } while (temp != this.cursor);
        } else {
            // Mirrors the forward pass: walks back from tail with descending ids and leaves cursor
            // on the slot given the first id.
            int id = this.leftOffset + endId;
            FrameNode temp = this.tail;
            do {
                if (temp == null || id < this.leftOffset + startId) {
                    return;
                }
                if (temp.id != id) {
                    temp.ready = false;
                    Bitmap bitmap = this.findNearBitmap(id);
                    if (bitmap != null && temp.bitmap != null) {
                        Canvas canvas = new Canvas(temp.bitmap);
                        canvas.drawBitmap(bitmap, 0, 0, null);
                        canvas.save();
                        temp.ready = true;
                    }
                    temp.id = id;
                }
                if (id == this.leftOffset + startId) {
                    this.cursor = temp;
                }
                id -= this.step;
                temp = temp.prev;
            } while (temp != this.tail);
        }


    }


    /**
     * Searches from cursor for a not-ready slot whose id, leftOffset included, equals index. It
     * returns true once found, even if nothing is drawn because no bitmap could be allocated or bp
     * is null or recycled. It returns false when no waiting slot has that id, such as an already
     * ready frame.
     */
    public boolean fillFrame(int index, Bitmap bp) {
        FrameNode temp = this.cursor;
        do {
            if (temp == null) {
                break;
            }
            if (temp.id == index && !temp.ready) {
                if (temp.bitmap == null || temp.bitmap.isRecycled()) {
                    temp.bitmap = allocBitmap();
                }
                try {
                    if (temp.bitmap == null || temp.bitmap.isRecycled()) {
                        return true;
                    }
                    if (bp == null || bp.isRecycled()) {
                        return true;
                    }
                    Canvas canvas = new Canvas(temp.bitmap);
                    canvas.drawBitmap(bp, 0, 0, null);
                    canvas.save();
                    // The ready flag is set only after a successful draw.
                    temp.ready = true;
                } catch (NullPointerException e){
                    ErrorReporter.report(e);
                }
                return true;
            }

            temp = temp.next;
        } while (temp != cursor);

        return false;
    }

    /**
     * Uses the same lookup as fillFrame, but converts the QBitmap into the slot's bitmap and marks
     * the slot ready after that call.
     */
    public boolean fillFrameFromQBitmap(int index, QBitmap specialBp) {
        FrameNode temp = this.cursor;
        do {
            if (temp == null) {
                break;
            }
            if (temp.id == index && !temp.ready) {
                if (temp.bitmap == null || temp.bitmap.isRecycled()) {
                    temp.bitmap = allocBitmap();
                }
                QAndroidBitmapFactory.transformQBitmapIntoBitmap(specialBp, temp.bitmap);
                temp.ready = true;
                return true;
            }
            temp = temp.next;
        } while (temp != cursor);
        return false;
    }

    /**
     * One ring slot: id -1 means unassigned, and ready means the bitmap holds that frame's pixels
     * or a nearby placeholder.
     */
    public class FrameNode {
        public FrameNode prev;
        public FrameNode next;
        public Bitmap bitmap = null;
        public int id = -1;
        public boolean ready = false;

        public FrameNode() {
        }

        public FrameNode(FrameNode prev, FrameNode next, Bitmap bitmap, int id) {
            this.prev = prev;
            this.next = next;
            this.bitmap = bitmap;
            this.id = id;
        }
    }

    public void setTolerance(int tolerance) { this.tolerance = tolerance; }

    /**
     * Changes the id spacing for later fills and how far removeFrame lowers endId.
     */
    public void setStep(int step) { this.step = step; }

}
