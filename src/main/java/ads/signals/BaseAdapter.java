/*
 * Abstract adapter base that passes null to BaseComponent; DEFAULT_FLAGS is 0.
 */
package ads.signals;

public abstract class BaseAdapter extends BaseComponent implements AdapterContract {
    public static final int DEFAULT_FLAGS;

    protected BaseAdapter() {
        super(null);
    }

    static {
        DEFAULT_FLAGS = 0;
    }
}
