/*
 * Every method builds a map from base, adds its own keys and hands it to report, which writes a
 * log line and sends the event. Step events go under EVENT_STEP and task events under EVENT_TASK.
 * A null model just leaves out key and templateCode.
 */
package tracker;

import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import java.util.HashMap;
import java.util.Map;

import app.media.BehaviorEventNames;

/**
 * Reports the steps of the composite tasks (template download, upload, cloud make, query, export)
 * as app events: the step, its status ("0" start, "1" done, "2" failed), the task type, the
 * template and, on failure, the code and message.
 */
public final class CloudEventTracker {
    private static final String TAG = "CloudEventTracker";
    public static final String EVENT_STEP = "Composite_Step";
    public static final String EVENT_TASK = "Composite_Task";

    private CloudEventTracker() {
    }

    /**
     * E.g. a model with step upload, status 1 and time 1200 sends Composite_Step with those three
     * as strings, beside the model's key and templateCode.
     */
    public static void trackEvent(CompositeModel model, String step, String status, long time) {
        Map<String, String> map = base(model);
        map.put("step", step);
        map.put("status", status);
        map.put("time", String.valueOf(time));
        report(EVENT_STEP, map);
    }

    /**
     * Same keys as trackEvent plus errCode and errMsg; the status is passed in, not set to failed
     * here.
     */
    public static void trackFailure(CompositeModel model, String step, String status, long time, int code, String msg) {
        Map<String, String> map = base(model);
        map.put("step", step);
        map.put("status", status);
        map.put("time", String.valueOf(time));
        map.put("errCode", String.valueOf(code));
        map.put("errMsg", msg);
        report(EVENT_STEP, map);
    }

    public static void trackTaskStart(CompositeModel model, int taskType) {
        Map<String, String> map = base(model);
        map.put("taskType", String.valueOf(taskType));
        // state is the literal start, not a CompositeState name.
        map.put("state", "start");
        report(EVENT_TASK, map);
    }

    public static void trackTaskState(CompositeModel model, int taskType, CompositeState state) {
        Map<String, String> map = base(model);
        map.put("taskType", String.valueOf(taskType));
        // A null state stores a null value, which HashMap accepts.
        map.put("state", state == null ? null : state.name());
        report(EVENT_TASK, map);
    }

    public static void trackTaskFailure(CompositeModel model, int taskType, CompositeState state, int code, String msg) {
        Map<String, String> map = base(model);
        map.put("taskType", String.valueOf(taskType));
        map.put("state", state == null ? null : state.name());
        map.put("errCode", String.valueOf(code));
        map.put("errMsg", msg);
        report(EVENT_TASK, map);
    }

    public static void trackResult(CompositeModel model, int taskType, String path) {
        Map<String, String> map = base(model);
        map.put("taskType", String.valueOf(taskType));
        // state is always the name of SUCCESS, with the result path added.
        map.put("state", CompositeState.SUCCESS.name());
        map.put("path", path);
        report(EVENT_TASK, map);
    }

    public static void trackTemplateDownloaded(CompositeModel model, String path) {
        Map<String, String> map = base(model);
        // A fixed step name, with no status or time.
        map.put("step", "template_downloaded");
        map.put("path", path);
        report(EVENT_STEP, map);
    }

    public static void trackTemplateError(CompositeModel model, String msg) {
        Map<String, String> map = base(model);
        // Only the message is added; there is no errCode.
        map.put("step", "template_error");
        map.put("errMsg", msg);
        report(EVENT_STEP, map);
    }

    /**
     * A fresh HashMap each time, so one event's keys never leak into another; values taken from
     * the model may be null.
     */
    private static Map<String, String> base(CompositeModel model) {
        Map<String, String> map = new HashMap<>();
        if (model != null) {
            map.put("key", model.getOriginKey());
            map.put("templateCode", model.getTemplateCode());
        }
        return map;
    }

    private static void report(String event, Map<String, String> map) {
        // Logged before being sent, with the map printed in HashMap order.
        CLogger.logInfo(TAG, event + " " + map);
        BehaviorEventNames.logEvent(event, map);
    }
}
