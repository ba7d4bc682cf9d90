/*
 * Opens a Connection to the database at the given path.
 */
package app.database;

public interface Database {
    Connection openConnection(String path);
}
