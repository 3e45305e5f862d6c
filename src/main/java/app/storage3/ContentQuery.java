package app.storage3;

import android.database.Cursor;
import android.net.Uri;

/**
 * Runs a query for a content {@link Uri}.
 */
public interface ContentQuery {
    /**
     * Query a Cursor
     *
     * @param uri a content Uri
     * @return cursor for the query
     */
    Cursor query(final Uri uri);

}
