/*
 * Holds the lists of supported engines and algorithms and turns the whole object into JSON with
 * Gson, so the public field names become the JSON keys.
 */
package support;

import com.google.gson.Gson;

import java.util.List;

public class CapabilityReport {

    public List<String> engineSupport;
    public List<String> algorithmSupport;

    public CapabilityReport(List<String> engine, List<String> algorithm) {
        this.engineSupport = engine;
        this.algorithmSupport = algorithm;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
