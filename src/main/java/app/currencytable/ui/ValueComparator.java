package app.currencytable.ui;

import app.rates2.RateElement;

import java.math.BigDecimal;
import java.util.Comparator;

// Vergleicher: Modus 0 absteigend nach rate1, sonst Byte-Arrays
public final class ValueComparator implements Comparator {
	/**
	 * Mode 0 compares RateElements, and any other value compares byte arrays. Passing the wrong
	 * element type raises ClassCastException.
	 */
	public final int mode;
	
	/* vergleicht zwei Elemente abhaengig vom Modus
	 * 1. Param: erstes Objekt
	 * 2. Param: zweites Objekt
	 */
	@Override
	public final int compare(Object first, Object second) {
		if(this.mode == 0) {
			BigDecimal dec1 = new BigDecimal(((RateElement)first).rate1);
			// The operands are swapped, so the order is descending: rates 5 and 2 give 5 first. A
			// null or non-numeric rate1 throws.
			return new BigDecimal(((RateElement)second).rate1).compareTo(dec1);
		}
		else {
			byte[] array1 = (byte[])first;
			byte[] array2 = (byte[])second;
			int len = array1.length;
			// A shorter array always sorts first. Bytes are compared only at equal lengths.
			if(len == array2.length) {
				for(int i = 0; i < len; i++) {
					int b1 = array1[i];
					int b2 = array2[i];
					if(b1 != b2) {
						// Bytes are signed, so 0x80 (-128) sorts before 0x01. The difference stays
						// within -255 to 255 and cannot overflow.
						return b1 - b2;
					}
				}
				return 0;
			}
			else {
				return len - array2.length;
			}
		}
	}

	/* erzeugt Vergleicher
	 * 1. Param: Vergleichsmodus
	 */
	public ValueComparator(int mode) {
		super();
		this.mode = mode;
	}
	
}
