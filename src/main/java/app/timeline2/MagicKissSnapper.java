/*
 * Snaps a dragged timeline position to nearby candidate times and vibrates briefly when a snap
 * begins. The candidates are the base points from setSnapPoints plus the current point, rebuilt
 * whenever either changes. snapMove and snapMoveInRange are called repeatedly during a drag with
 * the latest movement. They share the snappedPrev/snappedNext/snapTime state, so a snap holds
 * until movement is large enough in a releasing direction. The capture window is snapDistance
 * times snapFactor, so with factor 0 nothing snaps.
 */
package app.timeline2;

import android.content.Context;
import android.os.Vibrator;

import app.util.DensityUtils;

import java.util.HashSet;
import java.util.Iterator;

public class MagicKissSnapper {
    public static final String TAG = "MagicKiss";
    /**
     * 6 dp in pixels. A tenth of it is the movement that can release a snap, a twentieth is the
     * movement that starts a search, and multiplied by snapFactor it is the window added to a time
     * value.
     */
    public final float snapDistance;//最小距离
    /**
     * Once setSnapPoints has run, this always equals baseSnapPoints plus currentPoint; reset
     * empties it.
     */
    public HashSet<Long> snapPoints = new HashSet<>();

    public boolean snappedPrev;//对齐上一个
    public boolean snappedNext;//对齐下一个

    /**
     * The candidate the point is held at while snappedPrev or snappedNext is set.
     */
    public long snapTime; //对齐的位置
    public long currentPoint;

    public HashSet<Long> baseSnapPoints = new HashSet<>();
    public Vibrator vibrator;
    /**
     * Set by the first setSnapPoints call; until then setCurrentPoint does not rebuild snapPoints.
     */
    public boolean targetsSet;
    /**
     * At the default of 0 the capture window is empty, so no snap can start.
     */
    public float snapFactor = 0;
    /**
     * Set by snapMoveInRange: true when pointTime was aligned to snapTime, false when startTime
     * was aligned instead.
     */
    public boolean snapToStart;

    public MagicKissSnapper(Context context) {
        snapDistance = DensityUtils.dpToPx(context, 6);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 设置需要对齐的点
     *
     * @param points
     */
    public void setSnapPoints(HashSet<Long> points) {
        targetsSet = true;
        // The caller's set is kept by reference and copied into snapPoints, and setCurrentPoint
        // later copies from it again.
        baseSnapPoints = points;
        snapPoints.clear();
        snapPoints.addAll(baseSnapPoints);
        snapPoints.add(currentPoint);
    }

    /**
     * 检测pointCurrentTime是否能对齐，如果能对齐，返回能对齐的时间，如果无法对齐，返回pointCurrentTime。
     *
     * @param moveDis          移动的距离，在拖动前为0，调整位置后可以把移动距离发过来，该距离用于判断时间区间。
     * @param pointCurrentTime 对齐点当前的对齐时间
     * @param pointStartTime   对齐点开始时间线位置。
     * @return 要移动到的位置
     */
    public long snapMove(float moveDis, long pointCurrentTime, long pointStartTime) {
        // While snapped, a move of at most a tenth of snapDistance keeps the snap; only a larger
        // move can release it.
        if (snappedPrev || snappedNext) {
            if (Math.abs(moveDis) > snapDistance / 10) {
                if (snappedNext) {
                    // A forward snap releases on any backward move, or on a forward move once the
                    // point has passed snapTime.
                    if (moveDis >= 0 && pointCurrentTime > snapTime) {
                        snappedNext = false;
                    } else if (moveDis < 0) {
                        snappedNext = false;
                    }
                }

                if (snappedPrev) {
                    // A backward snap releases on any forward move, or on a backward move once the
                    // point is before snapTime.
                    if (moveDis <= 0 && pointCurrentTime < snapTime) {
                        snappedPrev = false;
                    } else if (moveDis > 0) {
                        snappedPrev = false;
                    }
                }
            }
        } else {
            // Moves of at most a twentieth of snapDistance do not trigger a search.
            if (Math.abs(moveDis) > snapDistance / 20) {
                if (moveDis > 0) {
                    // For example, with pointCurrentTime 1000, snapDistance 18 and snapFactor 10,
                    // the window reaches 1180. A candidate of 1100 that is at or after
                    // pointStartTime then qualifies.
                    long currentMaxX = (long) (pointCurrentTime + snapDistance * snapFactor);
                    Iterator<Long> iterator = snapPoints.iterator();
                    while (iterator.hasNext()) {
                        long nextSnapTime = iterator.next();
                        if (nextSnapTime >= pointStartTime && nextSnapTime <= currentMaxX && nextSnapTime > pointCurrentTime) {
                            snapTime = nextSnapTime;
                            snappedNext = true;
                            snappedPrev = false;
                            vibrate();
                            // The first qualifying candidate in the set's iteration order is
                            // taken; a HashSet has no defined order.
                            break;
                        }
                    }
                } else if (moveDis < 0) {
                    long currentMinX = (long) (pointCurrentTime - snapDistance * snapFactor);
                    Iterator<Long> iterator = snapPoints.iterator();
                    while (iterator.hasNext()) {
                        long prevSnapTime = iterator.next();
                        // Backward candidates must lie at or before pointStartTime and within the
                        // window below the point.
                        if (prevSnapTime <= pointStartTime && prevSnapTime >= currentMinX && prevSnapTime < pointCurrentTime) {
                            snapTime = prevSnapTime;
                            snappedPrev = true;
                            snappedNext = false;
                            vibrate();
                            break;
                        }
                    }
                }
            }
        }

        // Returns snapTime whenever a flag is set, including a snap kept from an earlier call;
        // otherwise returns the input unchanged.
        if (snappedPrev || snappedNext) {
            return snapTime;
        } else {
            return pointCurrentTime;
        }

    }

    /**
     * 检测pointTime是否能对齐，如果能对齐，返回能对齐的时间，如果无法对齐，返回pointTime。
     *
     * @param moveDis   移动的距离，在拖动前为0，调整位置后可以把移动距离发过来，该距离用于判断时间区间。
     * @param pointTime 对齐点当前的对齐时间
     * @param startTime 对齐点开始时间线位置。
     * @return 要移动到的位置
     */
    public long snapMoveInRange(float moveDis, long pointTime, long startTime, long lastPoint, long maxPointMove) {

        long start = System.currentTimeMillis();
        if (snappedPrev || snappedNext) {
            if (Math.abs(moveDis) > snapDistance / 10) {
                if (snappedNext) {
                    if (moveDis >= 0) {
                        // The release test checks whichever edge was aligned: pointTime when
                        // snapToStart is set, startTime otherwise.
                        if ((snapToStart && pointTime > snapTime) || (!snapToStart && startTime > snapTime)) {
                            snappedNext = false;
                        }
                    } else if (moveDis < 0) {
                        snappedNext = false;
                    }
                }

                if (snappedPrev) {
                    if (moveDis <= 0) {
                        if ((snapToStart && pointTime < snapTime) || (!snapToStart && startTime < snapTime)) {
                            snappedPrev = false;
                        }
                    } else if (moveDis > 0) {
                        snappedPrev = false;
                    }
                }
            }
        } else {
            if (Math.abs(moveDis) > snapDistance / 20) {
                if (moveDis > 0) {
                    // Two windows are searched together. One lies ahead of pointTime and is
                    // bounded below by lastPoint; the other lies ahead of startTime and is bounded
                    // below by maxPointMove.
                    long currentMaxX = (long) (pointTime + snapDistance * snapFactor);
                    long currentMaxX2 = (long) (startTime + snapDistance * snapFactor);
                    // -1 marks that no candidate was found for that edge.
                    long targetDiff = -1;
                    long targetDiff2 = -1;
                    long diff = -1;
                    long diff2 = -1;
                    Iterator<Long> iterator = snapPoints.iterator();
                    // The loop does not break, so each edge keeps the last qualifying candidate in
                    // iteration order.
                    while (iterator.hasNext()) {
                        long nextSnapTime = iterator.next();
                        if (nextSnapTime >= lastPoint && nextSnapTime <= currentMaxX && nextSnapTime > pointTime) {
                            targetDiff = nextSnapTime;
                            diff = targetDiff - pointTime;
                        }
                        if (nextSnapTime >= maxPointMove && nextSnapTime <= currentMaxX2 && nextSnapTime > startTime) {
                            targetDiff2 = nextSnapTime;
                            diff2 = targetDiff2 - startTime;
                        }
                    }

                    // Whichever edge found a candidate is used. If both did, the smaller distance
                    // wins and a tie goes to the startTime edge. For example, with pointTime 1000
                    // and startTime 1500, a diff of 80 against a diff2 of 50 picks snapTime 1550
                    // with snapToStart false.
                    if (targetDiff != -1 && targetDiff2 == -1) {
                        snapTime = targetDiff;
                        snapToStart = true;
                        snappedNext = true;
                        snappedPrev = false;
                        vibrate();
                    } else if (targetDiff == -1 && targetDiff2 != -1) {
                        snapTime = targetDiff2;
                        snapToStart = false;
                        snappedNext = true;
                        snappedPrev = false;
                        vibrate();
                    } else if (targetDiff != -1 && targetDiff2 != -1) {
                        if (Math.abs(diff) < Math.abs(diff2)) {
                            snapTime = targetDiff;
                            snapToStart = true;
                            snappedNext = true;
                            snappedPrev = false;
                            vibrate();
                        } else {
                            snapTime = targetDiff2;
                            snapToStart = false;
                            snappedNext = true;
                            snappedPrev = false;
                            vibrate();
                        }
                    }

                } else if (moveDis < 0) {
                    // This mirrors the forward search. The pointTime window is bounded above by
                    // lastPoint and the startTime window by maxPointMove.
                    long currentMinX = (long) (pointTime - snapDistance * snapFactor);
                    long currentMinX2 = (long) (startTime - snapDistance * snapFactor);
                    long targetDiff = -1;
                    long targetDiff2 = -1;
                    long diff = -1;
                    long diff2 = -1;
                    Iterator<Long> iterator = snapPoints.iterator();
                    while (iterator.hasNext()) {
                        long prevSnapTime = iterator.next();
                        if (prevSnapTime <= lastPoint && prevSnapTime >= currentMinX && prevSnapTime < pointTime) {
                            targetDiff = prevSnapTime;
                            diff = targetDiff - pointTime;
                        }

                        if (prevSnapTime <= maxPointMove && prevSnapTime >= currentMinX2 && prevSnapTime < startTime) {
                            targetDiff2 = prevSnapTime;
                            diff2 = targetDiff2 - startTime;
                        }
                    }
                    // Same choice as the forward case, but it sets snappedPrev.
                    if (targetDiff != -1 && targetDiff2 == -1) {
                        snapTime = targetDiff;
                        snapToStart = true;
                        snappedNext = false;
                        snappedPrev = true;
                        vibrate();
                    } else if (targetDiff == -1 && targetDiff2 != -1) {
                        snapTime = targetDiff2;
                        snapToStart = false;
                        snappedNext = false;
                        snappedPrev = true;
                        vibrate();
                    } else if (targetDiff != -1 && targetDiff2 != -1) {
                        if (Math.abs(diff) < Math.abs(diff2)) {
                            snapTime = targetDiff;
                            snapToStart = true;
                            snappedNext = false;
                            snappedPrev = true;
                            vibrate();
                        } else {
                            snapTime = targetDiff2;
                            snapToStart = false;
                            snappedNext = false;
                            snappedPrev = true;
                            vibrate();
                        }
                    }
                }
            }
        }

        long result;
        if (snappedPrev || snappedNext) {
            if (snapToStart) {
                result = snapTime;
            } else {
                // A startTime snap shifts pointTime by the same amount. For example, 1550 − (1500
                // − 1000) = 1050, which keeps the 500 gap between the two edges.
                result = snapTime - (startTime - pointTime);
            }
        } else {
            result = pointTime;
        }
        new StringBuilder().append("magicKissPointMove: ").append(System.currentTimeMillis() - start);
        return result;
    }

    /**
     * Clears both flags and the candidates, but snapTime and snapToStart keep their values.
     * snapPoints stays empty until setSnapPoints, or setCurrentPoint after targets are set,
     * rebuilds it.
     */
    public void reset() {
        snappedPrev = false;
        snappedNext = false;
        snapPoints.clear();
    }

    public void setCurrentPoint(long currentPoint) {
        this.currentPoint = currentPoint;
        // Before any setSnapPoints call only currentPoint is stored, and the candidates are left
        // as they are.
        if (targetsSet) {
            snapPoints.clear();
            snapPoints.addAll(baseSnapPoints);
            snapPoints.add(currentPoint);
        }
    }

    public void setSnapFactor(float snapFactor) {
        this.snapFactor = snapFactor;
    }

    public final void vibrate() {
        if (vibrator != null && vibrator.hasVibrator()) {
            // A 15 ms pulse, sent only when the device reports a vibrator; the app needs the
            // VIBRATE permission for it.
            vibrator.vibrate(15);
        }
    }
}
