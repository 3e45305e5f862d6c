/*
 * Reads and writes plain text files for a string map. Reading parses each "key####value" line into
 * a HashMap. Writing puts one map value per line and writes no keys and no separator, so
 * readAsHashMap2 cannot parse its output back into key–value pairs.
 */
package utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class KeyValueFileIo {
    public static final String NAME = "IoUtil";
    public static final String SEPARATOR = "####";

    // Reads lines of the form "key####value"; any other line is skipped.
    public static HashMap<String, String> readAsHashMap2(File file) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
        HashMap<String, String> hashMap = new HashMap<>();

        String line;
        while ((line = bufferedReader.readLine()) != null) {
            // A line is split on every occurrence of the separator. "a####b####c" gives 3 parts
            // and is skipped. "k####" gives only ["k"], because split drops trailing empty parts,
            // and is skipped. "####v" gives ["", "v"] and is stored under an empty key.
            if (line.contains(SEPARATOR)) {
                String[] split = line.split(SEPARATOR);
                if (split.length == 2) {
                    // When a key repeats, the later line overwrites the earlier value.
                    hashMap.put(split[0], split[1]);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("readAsHashMap() skip: ");
                    sb.append(line);
                }
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("readAsHashMap() skip: ");
                sb2.append(line);
            }
        }

        bufferedReader.close();
        return hashMap;
    }

    public static void writeValues(File file, Map<String, String> map) throws IOException {
        BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
        // The lines follow the map's iteration order, which is unspecified for a HashMap.
        Iterator<String> it = map.values().iterator();

        while (it.hasNext()) {
            bufferedWriter.write(it.next());
            bufferedWriter.newLine();
        }

        bufferedWriter.flush();
        bufferedWriter.close();
    }
}
