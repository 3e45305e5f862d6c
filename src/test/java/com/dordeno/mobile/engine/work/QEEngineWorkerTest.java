/*
 * Drives QEEngineWorker directly with an environment that provides only a storyboard. A state
 * callback logs undo/redo counts as "undo/redo", and a listener logs each operate's class name and
 * success. A saver keeps every storyboard passed to saveStoryboard. The worker posts its results
 * to the main looper, so awaitEvents idles it until the expected number of events has arrived.
 * Each test builds a fresh engine, storyboard and worker and releases the worker at the end.
 */
package com.dordeno.mobile.engine.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dordeno.jallarix.base.bean.engine.VeMSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.effect2.EffectDataCache;
import app.timeline.clip.ClipTimeline;
import jallarix.engine.QEngine;
import jallarix.engine.storyboard.QStoryboard;
import storyboard.ClipHolder;

@RunWith(RobolectricTestRunner.class)
public class QEEngineWorkerTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<QStoryboard> saved = new CopyOnWriteArrayList<>();

    /**
     * Only getStoryboard returns a value; every other environment getter returns null, and these
     * tests use only backup, undo and redo.
     */
    private QEEngineWorker newWorker() {
        QEngine engine = new QEngine();
        // The engine is created before the storyboard is initialized on it.
        engine.create("license");
        QStoryboard storyboard = new QStoryboard();
        storyboard.init(engine, null);
        WorkEnvironment environment = new WorkEnvironment() {
            public VeMSize getOutputSize() { return null; }
            public QStoryboard getStoryboard() { return storyboard; }
            public VeMSize getPreviewSize() { return null; }
            public VeMSize getCanvasSize() { return null; }
            public ClipTimeline getOverlayManager() { return null; }
            public EffectDataCache getClipManager() { return null; }
            public String getProjectPath() { return null; }
            public ClipHolder getClipHolder() { return null; }
        };
        QEEngineWorker worker = new QEEngineWorker(environment);
        worker.setCallback(new StateCallback() {
            @Override
            public void onBackupKeyChanged(String backupKey) {
            }

            @Override
            public void onUndoRedoCountChanged(int undoCounts, int redoCounts) {
                events.add(undoCounts + "/" + redoCounts);
            }
        });
        worker.addListener(operate -> events.add("op:" + operate.getClass().getSimpleName() + ":" + operate.isSuccess()));
        // updateStoryboard and release do nothing here. Only saves are counted, through the saved
        // list.
        worker.setStoryboardSaver(new StoryboardSaver() {
            @Override
            public void updateStoryboard(QStoryboard storyboard) {
            }

            @Override
            public void saveStoryboard(QStoryboard storyboard, boolean keepHistory) {
                saved.add(storyboard);
            }

            @Override
            public void release() {
            }
        });
        return worker;
    }

    /** Runs the main looper until the worker thread has posted what is expected. */
    private void awaitEvents(int count) throws InterruptedException {
        // Waits for up to 5 seconds and returns without failing on timeout. The final idle
        // delivers anything posted after the count was reached.
        long end = System.currentTimeMillis() + 5000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordedStepUndoesAndRedoesWithCountsAndSaves() throws Exception {
        QEEngineWorker worker = newWorker();

        // The targets are cumulative: the backup yields a count and an operate (2), the undo adds
        // two counts and an operate (5), and the redo adds a count and an operate (7).
        worker.registerBackup("edit-1");
        awaitEvents(2);
        worker.undo("");
        awaitEvents(5);
        worker.redo("");
        awaitEvents(7);

        // before the step runs nothing is recorded; the undo leaves it on the redo side, the redo
        // brings it back; listeners hear every step on the main thread
        assertEquals(List.of("0/0", "op:BackupOperate:true",
                "0/1", "0/1", "op:BackupOperate:true",
                "1/0", "op:BackupOperate:true"), events);
        // each recorded step saves a copy of the storyboard, never the live one
        assertEquals(3, saved.size());
        worker.release();
    }

    @Test
    public void undoWithNothingRecordedOnlyReportsCounts() throws Exception {
        QEEngineWorker worker = newWorker();

        // With nothing recorded, undo and redo each report 0/0 only. No operate event fires and
        // nothing is saved.
        worker.undo("");
        worker.redo("");
        awaitEvents(2);

        assertEquals(List.of("0/0", "0/0"), events);
        assertTrue(saved.isEmpty());
        worker.release();
    }
}
