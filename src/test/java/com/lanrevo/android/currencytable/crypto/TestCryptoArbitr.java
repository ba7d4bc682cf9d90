/*
 * Queries one pair from every configured source that can quote it, then prints how many sources
 * return a rate for it. A MISC source qualifies when its currency string contains the pair with
 * ";". An ALL_TO_HOME source qualifies when its currencies contain BTC and its cryptos contain the
 * quote code. Nothing is asserted.
 */
package com.lanrevo.android.currencytable.crypto;

import com.lanrevo.android.currencytable.crypto.source.Source;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TestCryptoArbitr {

	@Test
	public void test() {
		String[] list = { "BTC/USDT" };
		String symb = list[0];
		final Map<String, RateElement> resultMap = new HashMap<String, RateElement>();
		Map<String, Source> map = Config.getSourceMap();
		for (String key : map.keySet()) {
			Source source = map.get(key);
			boolean check = false;
			if ((source.pairsTyp == Source.PairsTyp.MISC)
					&& source.getCurrencies().contains(symb.replace("/", ";")))
				check = true;
			if (source.pairsTyp == Source.PairsTyp.ALL_TO_HOME) {
				// substring(4) drops "BTC/", giving "USDT".
				String cur = symb.substring(4);
				if (source.getCurrencies().contains("BTC")
						&& source.getCryptos().contains(cur))
					check = true;
			}
			if (check) {
				Map<String, RateElement> elmap = source.getElementsMap(list);
				if (elmap != null) {
					RateElement el = elmap.get("BTC/USDT");
					// Rates whose rate2 holds a "%" are left out of the count.
					if (el != null && el.rate2 != null
							&& !el.rate2.contains("%"))
						resultMap.put(key, el);
				}
			}
		}
		System.out.println(resultMap.size());
	}

}
