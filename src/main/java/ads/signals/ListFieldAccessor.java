package ads.signals;

import ads_mobile_sdk.ti3;
import ads_mobile_sdk.ui3;

public final class ListFieldAccessor implements ListFieldOperations {
    // Returns the list stored at the offset, first replacing an immutable one with a larger mutable copy.
    public static ProtoList getMutableList(Object message, long offset) {
        ti3 listBackingField = ui3.c;
        ProtoList listField = (ProtoList) listBackingField.g(message, offset);
        // A list whose flag is already set is returned unchanged; every other list is swapped for
        // a copy in the message.
        if (!((ads_mobile_sdk.j_2) listField).a) {
            int size = listField.size();
            // Capacity doubles the current size, or is 10 for an empty list, e.g. size 4 gives 8.
            listField = listField.copyWithCapacity(size == 0 ? 10 : size * 2);
            listBackingField.a(offset, message, listField);
        }
        return listField;
    }
}
