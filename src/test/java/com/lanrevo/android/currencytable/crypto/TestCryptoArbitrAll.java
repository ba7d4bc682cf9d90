/*
 * For every arbitrable source, gathers each returned pair into a map from the pair to a map of
 * source key to rate. It sorts the pairs by RateElement.getProfitPercent, highest first, and
 * prints those quoted by more than five sources. getElementsMap receives an empty pair list, and
 * each source decides what that returns. Nothing is asserted.
 */
package com.lanrevo.android.currencytable.crypto;

import com.lanrevo.android.currencytable.crypto.source.Source;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TestCryptoArbitrAll {

	private static final BigDecimal BD50 = new BigDecimal(50);

	@Test
	public void test() {
		String[] list = {};
		Map<String, Map<String, RateElement>> pairsOf_Exch_Rate_Map = new HashMap<String, Map<String, RateElement>>();
		Map<String, Source> map = Config.getSourceMap();
		for (String key : map.keySet()) {
			Source source = map.get(key);
			if (!source.isArbitrable())
				continue;
			Map<String, RateElement> elmap = source.getElementsMap(list);
			if (elmap != null)
				for (String pair : elmap.keySet()) {
					Map<String, RateElement> exchMap = pairsOf_Exch_Rate_Map
							.get(pair);
					// Creates the inner map the first time a pair appears.
					if (exchMap == null) {
						exchMap = new HashMap<String, RateElement>();
						pairsOf_Exch_Rate_Map.put(pair, exchMap);
					}
					RateElement elem = elmap.get(pair);
					exchMap.put(key, elem);
				}
		}
		System.out.println(pairsOf_Exch_Rate_Map.size());

		List<Map.Entry<String, Map<String, RateElement>>> list2 = new LinkedList<Map.Entry<String, Map<String, RateElement>>>(
				pairsOf_Exch_Rate_Map.entrySet());
		Collections
				.sort(list2,
						(o1, o2) -> {
							BigDecimal bd1 = RateElement
									.getProfitPercent(o1.getValue());
							BigDecimal bd2 = RateElement
									.getProfitPercent(o2.getValue());
							// bd2 before bd1 reverses the natural order, so the largest profit
							// percent sorts first.
							return bd2.compareTo(bd1);
						});
		System.out.println(list2.size());
		for (Map.Entry<String, Map<String, RateElement>> entry : list2) {
			BigDecimal bd = RateElement.getProfitPercent(entry.getValue());
			// More than five means at least six sources quote the pair.
			if (entry.getValue().size() > 5) {
				System.out.println(entry.getKey() + " "
						+ entry.getValue().size() + " " + bd.toPlainString());
				System.out.println(entry.getValue());
			}
		}

	}

}
