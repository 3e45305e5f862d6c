/*
 * Collects tasks around one source frame and splits them into groups of at most MAX_FACES for
 * AIGalbeRio to process in sequence. Each task pairs two point arrays and an int tag with a BGRA
 * reference frame. Group is an inner class that reads the enclosing source field live, so the
 * caller can swap the source between groups. Groups hold views of the task list rather than
 * copies, so tasks should be added before groups() is called.
 */
package com.dordeno.mobile.component.galberio;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIFrameInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class GalbeRioInput {

    public static final int MAX_FACES = 4;

    private final List<Task> swapTasks = new ArrayList<>();

    public AIFrameInfo source;

    public boolean needSync;

    public GalbeRioInput(Bitmap bitmap) {
        this(bitmap, false);
    }

    public GalbeRioInput(Bitmap bitmap, boolean needSync) {
        this.needSync = needSync;
        this.source = new AIFrameInfo(bitmap, AIFrameInfo.Format.BGRA);
    }

    public void addFace(float[] srcPoints, float[] refPoints, int tag, Bitmap bitmap) {
        swapTasks.add(new Task(tag, srcPoints, refPoints, bitmap));
    }

    public int getTaskSize() {
        return swapTasks.size();
    }

    public Group[] groups() {
        int faceSize = getTaskSize();

        // 任务太少，就没分组的必要
        if (faceSize == 0) return null;
        // With 1 to MAX_FACES tasks, the single group wraps the task list itself.
        if (faceSize <= MAX_FACES) {
            return new Group[]{new Group(swapTasks)};
        }

        // For 10 tasks, 10 % 4 = 2 and 10 / 4 = 2, so groupSize rises to 3 and the groups cover
        // indices 0-3, 4-7 and 8-9. When the remainder is 0, every group gets exactly MAX_FACES
        // tasks.
        int modFaceSize = faceSize % MAX_FACES;
        int groupSize = faceSize / MAX_FACES;
        if (modFaceSize != 0) {
            groupSize++;
        }

        Group[] groups = new Group[groupSize];
        for (int i = 0; i < groups.length; i++) {
            int sub = (modFaceSize != 0 && i == groups.length - 1) ? modFaceSize : MAX_FACES;
            int index = i * MAX_FACES;
            groups[i] = new Group(swapTasks.subList(index, index + sub));
        }
        return groups;
    }

    public final class Group {

        public final List<Task> tasks;

        public Group(List<Task> tasks) {
            this.tasks = tasks;
        }

        public Task getTask(int i) {
            return tasks.get(i);
        }

        public int size() {
            return tasks.size();
        }

        public AIFrameInfo source() {
            return source;
        }
    }

    public static final class Task {
        public final int tag;
        public final float[] srcPoints;

        public final float[] refPoints;

        public final AIFrameInfo reference;

        public Task(int tag, float[] srcPoints, float[] refPoints, Bitmap referenceBitmap) {
            this.tag = tag;
            this.srcPoints = srcPoints;
            this.refPoints = refPoints;
            // The reference bitmap is wrapped as a BGRA frame once, at construction.
            this.reference = new AIFrameInfo(referenceBitmap, AIFrameInfo.Format.BGRA);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Equality and hash use only tag, so tasks with the same tag are equal even when their
            // points or reference differ. The task list still keeps such duplicates.
            if (obj == null || Task.class != obj.getClass()) {
                return false;
            }
            Task task = (Task) obj;
            return task.tag == tag;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(tag);
        }
    }

}
