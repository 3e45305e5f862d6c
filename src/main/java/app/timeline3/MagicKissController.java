/*
 * Snaps a dragged time on a timeline ruler to nearby points and vibrates when a snap takes hold.
 * The snap set is the caller's base points plus the current progress. The pixel threshold times
 * scale gives the search window in time units, so setScale must come before snapping; with scale 0
 * the window is empty. snapTouchTime handles a single point and computeSnapTime a two-edge
 * segment. Both share the snapped flags and snapTime, which hold a snap across calls until the
 * drag passes it or reverses, and reset clears them between gestures.
 */
package app.timeline3;

import android.content.Context;
import android.os.Vibrator;

import app.ui.DisplayUtils;

import java.util.HashSet;

public class MagicKissController {

    /**
     * Snap distance in pixels, from DisplayUtils.dpToPx(context, 6). A move must exceed 1/20 of it
     * to start a snap and 1/10 of it to release one.
     */
    public final float thresholdPx;

    public HashSet<Long> snapPoints = new HashSet<>();
    public HashSet<Long> baseSnapPoints = new HashSet<>();
    /**
     * Set by the drag direction when the snap happened (right for dx > 0, left for dx < 0), not by
     * which segment edge snapped. At most one of the two is true.
     */
    public boolean snappedLeft;
    public boolean snappedRight;
    public long snapTime;
    public Vibrator vibrator;
    /**
     * In computeSnapTime, true when snapTime belongs to the segment's left edge and false when it
     * belongs to the right edge.
     */
    public boolean useLeftEdge;
    public float scale = 0F; // ruler scale
    public static final String TAG = "MagicKiss";
    public long currentProgress;
    /**
     * Lets setCurrentProgress rebuild the set only once base points exist. reset leaves it true,
     * so the next progress update refills the cleared set.
     */
    public boolean snapPointsSet;

    public MagicKissController(Context context) {
        thresholdPx = DisplayUtils.dpToPx(context, 6.0F);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setSnapPoints(HashSet<Long> hashMap) {
        snapPointsSet = true;
        // The caller's set is kept by reference and read again by each setCurrentProgress.
        this.baseSnapPoints = hashMap;
        this.snapPoints.clear();
        this.snapPoints.addAll(baseSnapPoints);
        this.snapPoints.add(currentProgress);
    }

    public long snapTouchTime(float dx, long touchTime, long draggingTime) {
        //to lastest snap point
        if (!snappedLeft && !snappedRight) {
            // Example: thresholdPx 18 and scale 10 give a 180-unit window. Dragging right with dx
            // 5 (above 0.9) from touchTime 1000 with draggingTime 900, point 1100 lies in [900,
            // 1180] and is above 1000, so it snaps and 1100 is returned.
            if (Math.abs(dx) > thresholdPx / 20) {
                if (dx > 0) {
                    long threshold = (long) (touchTime + thresholdPx * scale);
                    for (Long s : snapPoints) {
                        // A candidate must lie ahead of touchTime, inside the window, and not
                        // behind draggingTime. The first match in HashSet order wins, which is not
                        // necessarily the nearest point.
                        if (s >= draggingTime && s <= threshold && s > touchTime) {
                            snapTime = s;
                            snappedRight = true;
                            snappedLeft = false;
                            vibrate();
                            break;
                        }
                    }
                } else if (dx < 0) {
                    long threshold = (long) (touchTime - thresholdPx * scale);
                    for (Long s : snapPoints) {
                        if (s <= draggingTime && s >= threshold && s < touchTime) {
                            snapTime = s;
                            snappedRight = false;
                            snappedLeft = true;
                            vibrate();
                            break;
                        }
                    }
                }
            }
        } else {
            // While snapped, small moves keep the snap. A larger move in the snap direction
            // releases it only once touchTime passes snapTime, and a larger move the other way
            // releases it at once.
            if (Math.abs(dx) > thresholdPx / 10) {
                if (snappedRight) {
                    if (dx >= 0) {
                        if (touchTime > snapTime) {
                            snappedRight = false;
                        }
                    } else {
                        snappedRight = false;
                    }
                }
                if (snappedLeft) {
                    if (dx <= 0) {
                        if (touchTime < snapTime) {
                            snappedLeft = false;
                        }
                    } else {
                        snappedLeft = false;
                    }
                }
            }
        }
        // A held snap keeps returning snapTime while touchTime moves, which pins the dragged
        // point.
        return (snappedLeft || snappedRight) ? snapTime : touchTime;
    }

    /**
     * newLeftTime and newRightTime are the segment's proposed edges, and oldLeft and oldRight are
     * its edges before the move. The result is the left edge to use, shifted so that the chosen
     * edge sits on the snap point.
     */
    public long computeSnapTime(float dx, long newLeftTime, long newRightTime, long oldLeft, long oldRight) {
        long start = System.currentTimeMillis();
        if (!snappedLeft && !snappedRight) {
            if (Math.abs(dx) > thresholdPx / 20) {
                long leftSnapPoint = -1;
                long rightSnapPoint = -1;
                long leftDistance = -1;
                long rightDistance = -1;
                if (dx > 0) {
                    long leftThreshold = (long) (newLeftTime + thresholdPx * scale);
                    long rightThreshold = (long) (newRightTime + thresholdPx * scale);
                    // With no break, each edge keeps the last qualifying point in HashSet order.
                    // oldLeft and oldRight bound the search from behind.
                    for (Long s : snapPoints) {
                        if (s >= oldLeft && s <= leftThreshold && s > newLeftTime) {
                            leftSnapPoint = s;
                            leftDistance = leftSnapPoint - newLeftTime;
                        }

                        if (s >= oldRight && s <= rightThreshold && s > newRightTime) {
                            rightSnapPoint = s;
                            rightDistance = rightSnapPoint - newRightTime;
                        }
                    }
                    if (leftSnapPoint != -1 && rightSnapPoint == -1) {
                        snapTime = leftSnapPoint;
                        useLeftEdge = true;
                    } else if (leftSnapPoint == -1 && rightSnapPoint != -1) {
                        snapTime = rightSnapPoint;
                        useLeftEdge = false;
                    } else if (leftSnapPoint != -1 && rightSnapPoint != -1) {
                        // both edges hit a snap point: the closer edge wins
                        if (Math.abs(leftDistance) < Math.abs(rightDistance)) {
                            snapTime = leftSnapPoint;
                            useLeftEdge = true;
                        } else {
                            // Equal distances also land here, so a tie chooses the right edge.
                            snapTime = rightSnapPoint;
                            useLeftEdge = false;
                        }
                    } else {
                        // No point was found, so the proposed left edge is returned unchanged,
                        // with no snap state set and no vibration.
                        return newLeftTime;
                    }
                    snappedRight = true;
                    snappedLeft = false;
                    vibrate();
                } else if (dx < 0) {
                    long leftThreshold = (long) (newLeftTime - thresholdPx * scale);
                    long rightThreshold = (long) (newRightTime - thresholdPx * scale);
                    for (Long s : snapPoints) {
                        if (s <= oldLeft && s >= leftThreshold && s < newLeftTime) {
                            leftSnapPoint = s;
                            leftDistance = leftSnapPoint - newLeftTime;
                        }

                        if (s <= oldRight && s >= rightThreshold && s < newRightTime) {
                            rightSnapPoint = s;
                            rightDistance = rightSnapPoint - newRightTime;
                        }
                    }
                    if (leftSnapPoint != -1 && rightSnapPoint == -1) {
                        snapTime = leftSnapPoint;
                        useLeftEdge = true;
                    } else if (leftSnapPoint == -1 && rightSnapPoint != -1) {
                        snapTime = rightSnapPoint;
                        useLeftEdge = false;
                    } else if (leftSnapPoint != -1 && rightSnapPoint != -1) {
                        if (Math.abs(leftDistance) < Math.abs(rightDistance)) {
                            snapTime = leftSnapPoint;
                            useLeftEdge = true;
                        } else {
                            snapTime = rightSnapPoint;
                            useLeftEdge = false;
                        }
                    } else {
                        return newLeftTime;
                    }
                    snappedRight = false;
                    snappedLeft = true;
                    vibrate();
                }
            }
        } else { //  to snap point far away
            if (Math.abs(dx) > thresholdPx / 10) {
                if (snappedRight) {
                    if (dx >= 0) {
                        // Release checks whichever edge snapped: the snap lets go once that edge
                        // passes snapTime in the drag direction, or at once when the drag
                        // reverses.
                        if (useLeftEdge && newLeftTime > snapTime) {
                            snappedRight = false;
                        } else if (!useLeftEdge && newRightTime > snapTime) {
                            snappedRight = false;
                        }
                    } else {
                        snappedRight = false;
                    }
                }
                if (snappedLeft) {
                    if (dx <= 0) {
                        if (useLeftEdge && newLeftTime < snapTime) {
                            snappedLeft = false;
                        } else if (!useLeftEdge && newRightTime < snapTime) {
                            snappedLeft = false;
                        }
                    } else {
                        snappedLeft = false;
                    }
                }
            }
        }
        long ret;
        if (snappedLeft || snappedRight) {
            // Example: proposed edges 1000 and 3000, with the right edge snapped to 3100, return
            // 3100 - 2000 = 1100, so the segment keeps its length and ends at 3100.
            ret = useLeftEdge ? snapTime : snapTime - (newRightTime - newLeftTime);
        } else {
            ret = newLeftTime;
        }
        new StringBuilder().append("magicKissPointMove: ").append(System.currentTimeMillis() - start);
        return ret;
    }

    /**
     * Clears the snap flags and points between gestures, and leaves snapTime and useLeftEdge
     * untouched.
     */
    public void reset() {
        snappedLeft = false;
        snappedRight = false;
        snapPoints.clear();
    }

    public void setCurrentProgress(long curProgress) {
        this.currentProgress = curProgress;
        if(snapPointsSet){
            this.snapPoints.clear();
            this.snapPoints.addAll(baseSnapPoints);
            this.snapPoints.add(curProgress);
        }
    }

    public void setScale(float scaleRuler) {
        this.scale = scaleRuler;
    }

    /**
     * A 15 ms pulse, skipped when the vibrator service is absent or the device has no vibrator.
     */
    public final void vibrate() {
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(15);
        }
    }
}
