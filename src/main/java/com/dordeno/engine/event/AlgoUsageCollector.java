/*
 * Collects algorithm type numbers from engine usage records into two sets, split by source: zero
 * goes to preAlgos and anything else to expAlgos. Records with play state 1 are dropped. A record
 * with play state 2 closes the round: it reports both sets under one event and then empties them.
 */
package com.dordeno.engine.event;

import com.dordeno.engine.perf.QAlgoUsage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class AlgoUsageCollector {
    public final Set<String> preAlgos = new HashSet<>();
    public final Set<String> expAlgos = new HashSet<>();

    /**
     * Joins the entries with semicolons and no trailing separator, in the set's iteration order;
     * e.g. {"3","7"} gives "3;7". Null and empty sets both give an empty string. The loop calls
     * next() before hasNext(), so the empty check above is what keeps it from throwing.
     */
    public static String joinAlgos(Set<String> algos) {
        if (algos == null) return "";
        if (algos.size() == 0) return "";
        StringBuilder algoA = new StringBuilder();
        for (Iterator<String> iter = algos.iterator(); ; ) {
            algoA.append(iter.next());
            if (!iter.hasNext()) {
                break;
            }
            algoA.append(";");
        }
        return algoA.toString();
    }

    public synchronized void recordUsage(QAlgoUsage data) {
        if (data.playState == 1) {
            return; //ignore
        }

        if (data.source == 0) {
            preAlgos.add(Integer.toString(data.currentAlgoType));
        } else {
            expAlgos.add(Integer.toString(data.currentAlgoType));
        }
        if (data.playState == 2) {
            // After this merge, pre_algos holds the union of both sets, while exp_algos holds only
            // the types from non-zero sources.
            preAlgos.addAll(expAlgos);

            HashMap<String, String> info = new HashMap<>();
            info.put("pre_algos", AlgoUsageCollector.joinAlgos(preAlgos));
            info.put("exp_algos", AlgoUsageCollector.joinAlgos(expAlgos));
            QEventReceiver.reportEvent("Dev_Engine_AI_Use", info);
            preAlgos.clear();
            expAlgos.clear();
        }
    }
}
