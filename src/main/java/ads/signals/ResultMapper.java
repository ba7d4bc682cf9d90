/*
 * Adapts an ej3 to Mapper: when kind is 0, apply sends the input to b as a um0, and for any other
 * kind it sends the input to a as a Boolean.
 */
package ads.signals;

import ads_mobile_sdk.ej3;
import ads_mobile_sdk.um0;

import streams.Mapper;
import streams.Source;

public final class ResultMapper implements Mapper {
    public final int kind;
    public final ej3 mapper;

    /**
     * Takes mapper before kind, the reverse of the field order.
     */
    public ResultMapper(ej3 mapper, int kind) {
        this.kind = kind;
        this.mapper = mapper;
    }

    @Override
    public final Source apply(Object input) {
        switch (kind) {
            case 0:
                return mapper.b((um0) input);
            default:
                return mapper.a((Boolean) input);
        }
    }
}
