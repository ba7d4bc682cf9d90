/*
 * Closeable database connection that turns a query string into a Cursor.
 */
package app.database;

public interface Connection extends AutoCloseable {
    Cursor query(String query);
}
