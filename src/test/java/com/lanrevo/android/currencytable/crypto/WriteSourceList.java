/*
 * Prints each source key from Config's map, followed by ", ", one per line in the map's iteration
 * order.
 */
package com.lanrevo.android.currencytable.crypto;

import com.lanrevo.android.currencytable.crypto.source.Source;

import java.util.Map;

import org.junit.Test;

public class WriteSourceList {

	@Test
	public void test() {
		Map<String, Source> map = Config.getSourceMap();
		for (String key : map.keySet()) {
			System.out.println(key+", ");
		}
	}

}
