package com.lanrevo.android.currencytable.crypto.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import exchange.ExchangeServer;

/**
 * Every registered source fetches its reply from the exchange stand-in through UrlContent and
 * OkHttp, and getElementsMap turns it into the rates shown: "KEY=rate1 rate2" in key order.
 * With no reply, or a reply of the wrong shape (src/test/data/wrong), it returns what its parser
 * returns then: null, or an empty map ("{}").
 */
@RunWith(Parameterized.class)
public class SourceRatesTest {

    @Parameters(name = "{0}")
    public static Object[][] sources() {
        return new Object[][] {
            // source, requested pairs, rates, result with no reply, result for a wrong shape
            {new Kraken(), "BTC/USD", "{BTC/USD=64000.10 64000.20, DOGE/USD=0.080 0.0801, USDT/USD=1.0001 1.0002}", "null", "{}"},
        };
    }

    private static ExchangeServer exchanges;
    private static ExchangeServer wrong;
    private static ExchangeServer silent;

    private final Source source;
    private final String[] pairs;
    private final String rates;
    private final String noReply;
    private final String wrongShape;

    public SourceRatesTest(Source source, String pairs, String rates, String noReply, String wrongShape) {
        this.source = source;
        this.pairs = pairs.split(",");
        this.rates = rates;
        this.noReply = noReply;
        this.wrongShape = wrongShape;
    }

    @BeforeClass
    public static void startExchanges() throws Exception {
        exchanges = new ExchangeServer(new File("src/test/data/exchanges"));
        wrong = new ExchangeServer(new File("src/test/data/wrong"));
        silent = new ExchangeServer(new File("src/test/data/none"));
    }

    @AfterClass
    public static void stopExchanges() {
        exchanges.close();
        wrong.close();
        silent.close();
        UrlContent.getInstance().client = null;
    }

    private String ratesFrom(ExchangeServer server) {
        UrlContent.getInstance().client = server.client();
        Map<String, RateElement> map = source.getElementsMap(pairs);
        if (map == null) {
            return "null";
        }
        Map<String, String> shown = new TreeMap<>();
        for (Map.Entry<String, RateElement> e : map.entrySet()) {
            shown.put(e.getKey(), e.getValue().rate1 + " " + e.getValue().rate2);
        }
        return shown.toString();
    }

    @Test
    public void ratesServedByTheExchange() {
        assertEquals(rates, ratesFrom(exchanges));
    }

    @Test
    public void noReply() {
        assertEquals(noReply, ratesFrom(silent));
    }

    @Test
    public void replyOfTheWrongShape() {
        assertEquals(wrongShape, ratesFrom(wrong));
    }
}
