/*
 * Closeable query cursor that binds parameters by column index, advances through result rows with
 * step and reads columns by index; bindText alone takes its value before the index.
 */
package app.database;

public interface Cursor extends AutoCloseable {
    void bindNull(int columnIndex);

    void bindLong(int columnIndex, long value);

    void bindBlob(int columnIndex, byte[] value);

    byte[] getBlob(int columnIndex);

    int getColumnCount();

    String getColumnName(int columnIndex);

    long getLong(int columnIndex);

    boolean isNull(int columnIndex);

    void bindText(String value, int columnIndex);

    String getText(int columnIndex);

    void reset();

    boolean step();
}
