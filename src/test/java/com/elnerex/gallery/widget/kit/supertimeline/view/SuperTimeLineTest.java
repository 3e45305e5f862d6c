/*
 * Builds a SuperTimeLineGroup inside a plain activity and attaches listeners that record seeks,
 * manual scrolls, selections and clip clicks into lists. Two picture clips of 3000 and 4000 ms are
 * appended between two layout passes at 1080 by 800 pixels. The tests then drive the timeline
 * through its progress and select APIs or through touch events sent to the group. The recorded
 * lists let each test check what the timeline reported. Time and scroll position are linked
 * through scaleRuler, which converts milliseconds to pixels.
 */
package com.elnerex.gallery.widget.kit.supertimeline.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dordeno.jallarix.supertimeline.TimeLineAction;
import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.jallarix.supertimeline.bean.ClipInfoBean;
import com.dordeno.jallarix.supertimeline.bean.SelectBean;
import com.dordeno.jallarix.supertimeline.listener.TimeLineClipListener;
import com.elnerex.gallery.widget.kit.supertimeline.plug.clip.ClipView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.timing.Tick;

import timeline.listener.ClipEventListener;
import timeline.listener.SelectionListener;
import timeline.listener.TimelineCallback;

/**
 * The editor's timeline (ActivityEditBinding's SuperTimeLineGroup) with two clips laid out: a seek
 * scrolls it and is reported to the progress listener; selecting a clip is reported to the
 * selection listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperTimeLineTest {

    private SuperTimeLine timeLine;
    /**
     * Times from onSeekComplete calls that did not come from the user, that is, seeks made through
     * the API.
     */
    private final List<Long> seeks = new ArrayList<>();
    private final List<SelectBean> selected = new ArrayList<>();
    /**
     * Times from onSeekComplete calls marked as manual, that is, scrolls made by touch.
     */
    private final List<Long> userScrolls = new ArrayList<>();
    private final List<ClipBean> clicked = new ArrayList<>();
    private SuperTimeLineGroup group;
    private ClipBean first;
    private ClipBean second;

    /**
     * A picture clip whose length equals its source duration; the path also serves as the engine
     * id.
     */
    private static ClipBean clip(String path, long length) {
        ClipBean bean = new ClipBean();
        bean.path = path;
        bean.engineId = path;
        bean.fileType = ClipBean.FileType.Pic;
        bean.length = length;
        bean.sourceDuration = length;
        return bean;
    }

    /**
     * Measures with EXACTLY specs and lays out at the origin, giving the view a fixed 1080 by 800
     * pixel size without waiting for a real layout pass.
     */
    private void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 800);
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        group = new SuperTimeLineGroup(activity);
        activity.setContentView(group);
        // The timeline lives inside the group; the listeners go on the timeline, while touches go
        // to the group.
        timeLine = group.getSuperTimeLine();
        timeLine.setListener(new ClipEventListener() {
            @Override
            public void onClipNameChanged(String toString) {
            }

            @Override
            public void onClipLockChanged(boolean isLock) {
            }

            @Override
            public void onClipRangeChanged(long startValue, long endValue) {
            }

            @Override
            public void onClipDeleted() {
            }

            @Override
            public void onClipMoved(ClipBean clip, int oldIndex, int newIndex) {
            }

            @Override
            public void onDragEnd() {
            }
        });
        timeLine.setProgressListener(new TimelineCallback() {
            @Override
            public void onPlayStart() {
            }

            @Override
            public void onPositionChanged(long timeStamp) {
            }

            @Override
            public void onPlayStop() {
            }

            @Override
            public void onSeekComplete(long currentTime, boolean fromManually) {
                // The flag splits reports by their source: API seeks go to seeks, touch scrolls go
                // to userScrolls.
                if (!fromManually) {
                    seeks.add(currentTime);
                } else {
                    userScrolls.add(currentTime);
                }
            }

            @Override
            public void onDataUpdated(long rangeStart, Object data) {
            }

            @Override
            public void onZoomChanged(float offset) {
            }

            @Override
            public void onScrollEnd() {
            }

            @Override
            public void onScaleChanged(float scale) {
            }
        });
        timeLine.setSelectListener(new SelectionListener() {
            @Override
            public boolean onSelectionChanging(SelectBean oldData, SelectBean newData, boolean show) {
                return false;
            }

            @Override
            public void onSelectionChanged(SelectBean oldData, SelectBean newData, boolean show) {
                selected.add(newData);
            }
        });
        timeLine.setClipListener(new TimeLineClipListener() {
            @Override
            public void onClipIndexChanged(int index) {
            }

            @Override
            public void onClipSelectionChanged(ClipInfoBean clipInfoBean) {
            }

            @Override
            public boolean isDragEnabled() {
                return false;
            }

            @Override
            public void onClipSorted(int fromIndex, int toIndex) {
            }

            @Override
            public void onClipClick(ClipBean clipBean) {
                clicked.add(clipBean);
            }

            @Override
            public void onClipLongPress(ClipBean clipBean) {
            }

            @Override
            public void onClipRangeChanged(Tick cameraBasicInfo, Tick cameraModel) {
            }

            @Override
            public void onClipTrimmed(ClipBean clipBean, long left, long right, TimeLineAction action, Location location) {
            }

            @Override
            public void onAddClip(Context context) {
            }

            @Override
            public void onProgressChanged(int progress) {
            }

            @Override
            public void onTouchEnd() {
            }
        });
        // The first pass gives the group its size before any clip is added.
        layout(group);
        first = clip("/sdcard/a.jpg", 3000);
        second = clip("/sdcard/b.jpg", 4000);
        timeLine.getClipApi().appendClip(first);
        timeLine.getClipApi().appendClip(second);
        // Lays out again so the new clip views get their bounds, which centreOf reads.
        layout(group);
    }

    @Test
    public void clipsAreLaidOutOneAfterAnother() {
        assertEquals(2, timeLine.getClipApi().getClips().size());
        assertEquals(0, first.startTime);
        // Start times add up in append order: the second clip starts where the 3000 ms first clip
        // ends.
        assertEquals(3000, second.startTime);
        // The total is 3000 + 4000 = 7000 ms.
        assertEquals(7000, timeLine.getTotalMaxTime());
    }

    @Test
    public void seekScrollsToTheTimeAndReportsIt() {
        // 4500 ms falls 1500 ms into the second clip.
        timeLine.getProgressApi().onProgressChanged(4500);

        assertEquals(4500, timeLine.getCurProgress());
        // The scroll is the time divided by scaleRuler; if scaleRuler were 10 ms per pixel, 4500
        // ms would give 450 px.
        assertEquals((int) (4500 / timeLine.scaleRuler), timeLine.getScrollX());
        // A seek made through the API arrives with fromManually false, so it is recorded in seeks.
        assertEquals(4500L, (long) seeks.get(seeks.size() - 1));
    }

    @Test
    public void selectingAClipIsReportedToTheSelectListener() {
        assertNull(timeLine.getSelectApi().getSelected());

        timeLine.getSelectApi().setSelectBean(second);
        ShadowLooper.idleMainLooper();
        // Selection is reported through posted and delayed tasks, so both are run before
        // asserting.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        assertSame(second, timeLine.getSelectApi().getSelected());
        assertSame(second, selected.get(selected.size() - 1));
    }

    /**
     * Sends the event to the group rather than the timeline so the group's touch handling runs
     * first; the event is recycled after use.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        group.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Finds the ClipView whose bean is this exact object and returns its centre in the group's
     * coordinates, which is why the timeline's scroll is subtracted from x.
     */
    private float[] centreOf(ClipBean bean) {
        for (int i = 0; i < timeLine.getChildCount(); i++) {
            View child = timeLine.getChildAt(i);
            if (child instanceof ClipView && ((ClipView) child).getBean() == bean) {
                return new float[]{(child.getLeft() + child.getRight()) / 2f - timeLine.getScrollX(),
                        (child.getTop() + child.getBottom()) / 2f};
            }
        }
        throw new AssertionError("no view for the clip");
    }

    @Test
    public void tappingAClipReportsIt() {
        float[] at = centreOf(first);

        // A down and an up at the same point with no move count as a click on the clip under them.
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(MotionEvent.ACTION_UP, at[0], at[1]);

        assertEquals(1, clicked.size());
        assertSame(first, clicked.get(0));
    }

    @Test
    public void draggingOverAClipScrollsTheTimeline() {
        float[] at = centreOf(first);

        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(MotionEvent.ACTION_MOVE, at[0] - 100, at[1]);
        touch(MotionEvent.ACTION_MOVE, at[0] - 300, at[1]);
        touch(MotionEvent.ACTION_UP, at[0] - 300, at[1]);

        // The first move only takes the gesture from the clip; the second scrolls by 200 px.
        assertEquals(200, timeLine.getScrollX());
        // A touch scroll is reported as manual, with time equal to pixels times scaleRuler: 200 px
        // gives 200 × scaleRuler ms.
        assertEquals((long) (200 * timeLine.scaleRuler), (long) userScrolls.get(userScrolls.size() - 1));
        // The drag is taken as a scroll, so no click is reported.
        assertEquals(0, clicked.size());
    }
}
