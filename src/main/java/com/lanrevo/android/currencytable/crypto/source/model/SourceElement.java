/*
 * Pairs a source with a changeable enabled flag. Ordering and the key come straight from the
 * wrapped source, so sorting these elements follows the source's own order.
 */
package com.lanrevo.android.currencytable.crypto.source.model;

import com.lanrevo.android.currencytable.crypto.source.Source;

public class SourceElement implements Comparable<SourceElement> {

    public final Source source;
    public boolean enabled;

    public SourceElement(Source _source, boolean _enabled) {
        super();
        source = _source;
        enabled = _enabled;
    }

    @Override
    public int compareTo(SourceElement another) {
        // The other element is dereferenced directly, so a null argument throws.
        return source.compareTo(another.source);
    }

    public String getSourceKey() {
        return source.getSourceKey();
    }

    @Override
    public String toString() {
        return "SourceElement [source=" + source + ", enabled=" + enabled + "]";
    }
}
