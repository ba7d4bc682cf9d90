/*
 * Fetches a fixed price-chart URL for the ETH-BTC symbol through UrlContent's shared instance and
 * prints the response body without asserting anything.
 */
package com.lanrevo.android.currencytable.crypto;

import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TestUrl {

	private static final Map<String, String> mapHeader = new HashMap<String, String>();
	static {
		mapHeader.put("Content-Type", "application/json");
		mapHeader.put("X-Requested-With", "XMLHttpRequest");
	}

	@Test
	public void testUrl() {
		String url = "https://query2.finance.yahoo.com/v8/finance/chart/ETH-BTC?period1=1754635079&period2=1755067079&interval=1h&includePrePost=true&events=div|split|earn&lang=en-US&region=US&source=cosaic";

		// The returned content is printed as it is, whatever readContent yields.
		String content = UrlContent.getInstance().readContent(url);
		System.out.println(content);
	}
}
