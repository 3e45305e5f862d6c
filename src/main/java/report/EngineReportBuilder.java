/*
 * The constructor stores the two lists by reference, and null becomes an empty list. build derives
 * missing as the model codes absent from engineFunctions and writes all three lists as JSON
 * arrays.
 */
package report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the engine support report: the functions the engine version supports, the AI model codes
 * that are available, and the model codes the engine lacks.
 */
public class EngineReportBuilder {
    private final List<String> engineFunctions;
    private final List<String> modelCodes;

    public EngineReportBuilder(List<String> engineFunctions, List<String> modelCodes) {
        this.engineFunctions = engineFunctions == null ? new ArrayList<>() : engineFunctions;
        this.modelCodes = modelCodes == null ? new ArrayList<>() : modelCodes;
    }

    public String build() {
        List<String> missing = new ArrayList<>();
        // Order and duplicates of modelCodes are kept, e.g. functions [a, b] and codes [b, c, c]
        // give missing [c, c].
        for (String code : modelCodes) {
            if (!engineFunctions.contains(code)) {
                missing.add(code);
            }
        }
        try {
            JSONObject report = new JSONObject();
            report.put("engineFunctions", new JSONArray(engineFunctions));
            report.put("modelCodes", new JSONArray(modelCodes));
            report.put("missing", new JSONArray(missing));
            return report.toString();
        } catch (JSONException e) {
            // A serialization failure yields an empty JSON object rather than an exception.
            return "{}";
        }
    }
}
