/*
 * A bounded string queue whose text form joins the entries oldest first with no separator and
 * wraps them in braces, for example {A-onCreate->A-onResume->}.
 */
package app.crash;

import java.util.Iterator;

public class RecentLog extends BoundedQueue<String> {

    public RecentLog(int capacity) {
        super(capacity);
    }

    @Override
    public String toString() {
        Iterator<String> iterator = iterator();
        StringBuilder stringBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            stringBuilder.append(iterator.next());
        }
        return "{" + stringBuilder.toString() + "}";
    }
}
