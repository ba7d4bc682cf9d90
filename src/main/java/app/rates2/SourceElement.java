/*
 * Pairs a rate source with a mutable enabled flag. Elements sort by source name, and an element
 * sorts after one whose source is null. When this element's own source is null, getClass throws
 * NullPointerException.
 */
package app.rates2;

import app.rates.BaseRateSource;

public final class SourceElement implements Comparable {
    public final BaseRateSource source;
    public boolean enabled;

    public SourceElement(BaseRateSource source, boolean enabled) {
        this.source = source;
        this.enabled = enabled;
    }

    @Override
    public final int compareTo(Object obj) {
        BaseRateSource source2 = ((SourceElement) obj).source;
        BaseRateSource baseSource = this.source;
        if (source2 == null) {
            baseSource.getClass();
            return 1;
        }
        return baseSource.name.compareTo(source2.name);
    }

    @Override
    public final String toString() {
        return "SourceElement [source=" + this.source + ", enabled=" + this.enabled + "]";
    }
}
