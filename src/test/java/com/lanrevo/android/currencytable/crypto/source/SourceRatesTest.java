package com.lanrevo.android.currencytable.crypto.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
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

    /**
     * Each test is named by the first column, the source object's string form.
     */
    @Parameters(name = "{0}")
    public static Object[][] sources() {
        // Columns follow the constructor: source, comma-separated pairs with no spaces, then the
        // three expected renderings of getElementsMap.
        return new Object[][] {
            // source, requested pairs, rates, result with no reply, result for a wrong shape
            // Kraken: plain keys split by their quote (SOLUSDT 3+4, USDCUSDT 4+4, MATICUSD 5+3); a time reply without "result" gives no rates
            {new Kraken(), "BTC/USD", "{BTC/USD=64000.10 64000.20, DOGE/USD=0.0800 0.0801, MATIC/USD=0.5123 0.5125, SOL/USDT=145.10 145.12, USDC/USDT=0.9999 1.0001, USDT/USD=1.0001 1.0002}", "null", "{}"},
            {new Bibox(), "BTC/USDT,ETH/USDT", "{BIX/BTC=0.00000045 0.00000045, BTC/USDT=64000.10 64000.10, ETH/USDT=3400.25 3400.25}", "null", "{}"},
            // BingX: rate1 = mark price, rate2 = index price (not bid/ask), so rate2 can be below rate1
            {new BingX(), "BTC/USDT,ETH/USDT", "{BTC/USDT=64000.10 64005.25, ETH/USDT=3400.50 3400.10, SOL/USDC=145.123 145.200}", "null", "{}"},
            // BisonDE: the reply also has "dogeeur"; only 6-letter pairs are kept, so DOGE/EUR is dropped;
            // the whole price 70 keeps its zero
            {new BisonDE(), "BTC/EUR,ETH/EUR", "{BTC/EUR=59000.10 59250.00, ETH/EUR=3150.50 3162.25, LTC/EUR=70.00 70.50}", "null", "null"},
            // BitFlyer: an error object per pair still gives an entry, with blank rates; MONA has four letters
            {new BitFlyer(), "BTC/JPY,ETH/BTC,MONA/JPY", "{BTC/JPY=9500000.00 9501234.00, ETH/BTC=0.05123 0.05130, MONA/JPY=40.50 40.75}", "{}", "{BTC/JPY= , ETH/BTC= , MONA/JPY= }"},
            {new BitMart(), "BTC/USDT,ETH/USDT", "{BTC/USDT=64000.10 64000.20, ETH/BTC=0.05312 0.05314, ETH/USDT=3400.55 3400.70}", "null", "null"},
            {new Bitfinex(), "BTC/USD,ETH/BTC", "{BTC/USD=64000.00 64001.00, DOGE/USD=0.08001 0.08012, ETH/BTC=0.053120 0.053135}", "null", "null"},
            // BithumbKR: rates are the 24h min_price/max_price; the reply also has BTT below 1 KRW, which optLong truncates to 0 and drops
            {new BithumbKR(), "BTC/KRW,ETH/KRW", "{BTC/KRW=89500000.0 92150000.0, ETH/KRW=4720000.00 4855000.00}", "null", "{}"},
            {new BitsoMX(), "BTC/MXN,ETH/MXN", "{BTC/MXN=1100000.50 1101500.00, ETH/MXN=58300.10 58450.25, XRP/MXN=10.815 10.830}", "null", "{}"},
            {new Bitstamp(), "BTC/USD", "{BTC/USD=64000.10 64000.20, ETH/EUR=2000.50 2000.75, XRP/USD=0.5500 0.5501}", "{}", "{}"},
            {new Blockchain(), "BTC/USD", "{BTC/EUR=59000.00 59010.00, BTC/GBP=50990.10 51000.12, BTC/USD=64000.50 64010.25}", "null", "{}"},
            {new BtcTradeUA(), "BTC/UAH", "{BTC/UAH=2650000.50 2660000.00, USDT/UAH=41.10 41.25}", "null", "{}"},
            {new BybitUSDT(), "BTC/USDT", "{BTC/USDT=64000.10 64000.20, ETH/USDT=2000.51 2000.52}", "null", "null"},
            {new CoinW(), "BTC/USDT", "{BTC/USDT=64000.10 64000.20, ETH/USDT=2000.50 2000.55}", "null", "null"},
            {new Coinbase(), "BTC/USD,ETH/EUR", "{BTC/USD=64000.10 64000.20, ETH/EUR=2000.50 2000.75}", "{}", "{}"},
            {new CoinjarAU(), "BTC/AUD,ETH/AUD", "{BTC/AUD=98000.10 98050.00, ETH/AUD=3100.50 3101.25}", "{}", "{}"},
            // rate1 is the last price as Double.toString (9.0E7 for 90000000), rate2 the change since yesterday
            {new CoinoneKR(), "BTC/KRW", "{BTC/KRW=9.0E7 +2.04 %, ETH/KRW=3000000.0 -1.96 %, IOT/KRW=250.0 +0.00 %}", "null", "{}"},
            {new Exmo(), "BTC/EUR,ETH/USD", "{BTC/EUR=58000.10 58010.25, ETH/USD=3100.00 3101.50, XRP/GBP=0.4812 0.4825}", "null", "{}"},
            // Gemini asks once per pair and returns its map as soon as a reply is missing, so no reply gives "{}", not null
            {new Gemini(), "BTC/USD,ETH/BTC", "{BTC/USD=64000.12 64000.98, ETH/BTC=0.05321 0.05325}", "{}", "{}"},
            // HashKey gives one price "p" only: rate2 stays empty
            {new HashkeyUSDT(), "BTC/USDT", "{BTC/USDT=64000.50 , ETH/USDT=3100.12 , USDC/USDT=0.9998 }", "null", "null"},
            // RateElement cuts padded rates to 10 characters: "86000000" becomes "86000000.0", not "86000000.00"
            {new KorbitKR(), "BTC/KRW", "{BTC/KRW=86000000.0 86010000.0, ETH/KRW=4200000.00 4201000.00, XRP/KRW=812.50 813.00}", "null", "null"},
            {new OKCoin(), "BTC/USD,ETH/USD", "{BTC/USD=64000.10 64001.30, ETH/USD=3100.05 3100.60, USDT/USD=1.0001 1.0002}", "null", "{}"},
            // the LTCUSDT ticker with a zero bid and ask is skipped
            {new ToobitUSDT(), "BTC/USDT", "{BTC/USDT=64000.10 64000.90, ETH/USDT=3100.11 3100.20}", "null", "null"},
            // rate2 is the change against the previous close in percent; long prices are cut to 7 decimals
            {new YahooFinance(), "BTC/USD,ETH/EUR,XRP/USD", "{BTC/USD=64000.5 +3.23 %, ETH/EUR=2900.25 -3.33 %, XRP/USD=0.5234568 +0.66 %}", "null", "{}"},
            // KuCoin: a ticker with null buy/sell (XYZ-BTC) is skipped
            {new KuCoin(), "BTC/USDT", "{BTC/USDT=37000.10 37000.20, SHIB/USDT=0.00000812 0.00000813}", "null", "{}"},
            // LBank: one last price per pair, used as both rate1 and rate2
            {new Lbank(), "BTC/USDT", "{BTC/USDT=37000.12 37000.12, ETH/BTC=0.0553 0.0553}", "null", "null"},
            // MEXC: only symbols containing "USD" are split; ETHBTC in the reply is dropped
            {new Mexc(), "BTC/USDT", "{BTC/USDT=37000.11 37000.12, USDC/USDT=0.9999 1.0001}", "null", "null"},
            {new Okx(), "BTC/USDT", "{BTC/USDT=37000.10 37000.20, ETH/BTC=0.05531 0.05532}", "null", "{}"},
            {new Poloniex(), "ETH/BTC", "{BTC/USDT=37000.10 37000.25, ETH/BTC=0.05530 0.05535}", "null", "null"},
            // WhiteBIT: rate2 is the 24h change with "%" (not an ask), so it is not padded
            {new WhiteBIT(), "BTC/USD", "{BTC/USDT=37000.1 1.25%, ETH/BTC=0.0553 -0.8%}", "null", "{}"},
            {new Zondacrypto(), "BTC/PLN", "{BTC/PLN=150000.50 150100.00, ETH/EUR=1800.12 1801.30}", "null", "null"},
            // ltc_btc has no prices and is skipped
            {new YoBit(), "ETH/BTC,DOGE/RUB,XVG/BTC", "{DOGE/RUB=7.10 7.25, ETH/BTC=0.05123 0.05131, XVG/BTC=0.00000105 0.00000107}", "null", "{}"},
            // RateElement cuts padded rates to 10 characters: "64000.01000000" shows as "64000.0100"
            {new Binance(), "ETH/BTC", "{BTC/USDT=64000.0100 64000.0200, ETH/BTC=0.05123000 0.05124000}", "null", "null"},
            {new Bit2CIl(), "BTC/ILS,ETH/ILS", "{BTC/ILS=243000.50 243210.00, ETH/ILS=9120.12 9135.40}", "{}", "{}"},
            {new Bitget(), "BTC/USDT", "{BTC/USDT=64000.10 64000.20, ETH/BTC=0.05123 0.05125}", "null", "null"},
            // RateElement cuts padded rates to 10 characters: 15000000 shows as "15000000.0"
            {new BtcBoxJP(), "BTC/JPY,ETH/JPY", "{BTC/JPY=15000000.0 15010000.0, ETH/JPY=550000.50 551000.00}", "{}", "{}"},
            {new CexIo(), "BTC/USD", "{BTC/USD=64000.10 64000.20, ETH/EUR=2900.50 2901.00, XRP/USDT=0.51230 0.51245}", "null", "null"},
            // CoinEx v2 ticker has no bid/ask: last fills both; SHIBUSDT is not in currencies, so it cannot be split and is skipped
            {new CoinEx(), "BTC/USDT", "{BTC/USDT=64000.12 64000.12, ETH/USDC=3100.50 3100.50}", "null", "null"},
            {new CryptoCom(), "BTC/USDT", "{BTC/USDT=64000.10 64000.20, DOGE/BTC=0.00000231 0.00000232, XRP/EUR=0.4812 0.4815}", "null", "null"},
            {new GateIo(), "ETH/BTC", "{BTC/USDT=64000.10 64000.20, ETH/BTC=0.04850 0.04851, XRP/USDC=0.5121 0.5124}", "null", "{}"},
            // BTCUSD is not in currencies, so it cannot be split and is skipped
            {new HitBTC(), "ETH/BTC", "{ETH/BTC=0.048501 0.048512, XRP/USDT=0.51231 0.51245}", "null", "null"},
            // shibusdt is not in currencies, so it cannot be split and is skipped; ethusdt has no bid or ask and is skipped
            {new Htx(), "BTC/USDT", "{BTC/USDT=64000.10 64000.20, DOGE/BTC=0.00000231 0.00000232}", "null", "null"},
        };
    }

    /** The last reply time as a device at UTC+9 shows it, for the sources whose reply gives it in UTC. */
    private static final Map<Class<?>, String> SHOWN_AT_UTC_PLUS_9 = new HashMap<>();
    static {
        // Each time is the reply's UTC time plus nine hours: 07:14 here is 22:14 UTC the day
        // before.
        SHOWN_AT_UTC_PLUS_9.put(Coinbase.class, "2023-11-15 07:14");
        SHOWN_AT_UTC_PLUS_9.put(CexIo.class, "2024-05-01 20:59");
        SHOWN_AT_UTC_PLUS_9.put(HitBTC.class, "2024-05-01 20:59");
        SHOWN_AT_UTC_PLUS_9.put(CoinjarAU.class, "2023-11-15 07:13");
        SHOWN_AT_UTC_PLUS_9.put(BitsoMX.class, "2024-03-08 06:05");
        SHOWN_AT_UTC_PLUS_9.put(BisonDE.class, "2024-03-08 06:05");
    }

    /**
     * Started once for the class and shared by every parameter row; each serves one data root.
     */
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
        // UrlContent is a singleton, so its client is cleared to keep later test classes off these
        // closed servers.
        UrlContent.getInstance().client = null;
    }

    private String ratesFrom(ExchangeServer server) {
        // Every call sets the client first, so a test reads only the server it names, whatever
        // test ran before.
        UrlContent.getInstance().client = server.client();
        Map<String, RateElement> map = source.getElementsMap(pairs);
        // "null" keeps a null map apart from an empty one, which prints as "{}".
        if (map == null) {
            return "null";
        }
        // TreeMap sorts by key, so the comparison does not rest on the order of the source's own
        // map.
        Map<String, String> shown = new TreeMap<>();
        for (Map.Entry<String, RateElement> e : map.entrySet()) {
            // An empty rate2 leaves a trailing space, as in "64000.50 " for HashKey.
            shown.put(e.getKey(), e.getValue().rate1 + " " + e.getValue().rate2);
        }
        return shown.toString();
    }

    @Test
    public void ratesServedByTheExchange() throws Exception {
        assertEquals(rates, ratesFrom(exchanges));
        // Only the sources listed in SHOWN_AT_UTC_PLUS_9 have their time checked.
        String time = SHOWN_AT_UTC_PLUS_9.get(source.getClass());
        if (time != null) {
            // This fetch uses the client ratesFrom just set, so it reads the same replies from the
            // exchanges root.
            assertEquals(time, timeShownAtUtcPlus9());
        }
    }

    /** The source made and asked on a device at UTC+9, whose zone Source's formatter took too. */
    private String timeShownAtUtcPlus9() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Setting the default zone alone is not enough: the shared SDF keeps the zone it had, so
        // it is set too.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"));
        Source.SDF.setTimeZone(TimeZone.getDefault());
        try {
            // A new instance, made after the zone change, does the fetch and gives the time; every
            // listed source needs a no-argument constructor for this.
            Source made = source.getClass().getDeclaredConstructor().newInstance();
            made.getElementsMap(pairs);
            return made.getDatetime();
        } finally {
            // Both zones come back even if the fetch throws, so later tests format in the original
            // zone.
            TimeZone.setDefault(zone);
            Source.SDF.setTimeZone(zone);
        }
    }

    @Test
    public void noReply() {
        assertEquals(noReply, ratesFrom(silent));
    }

    @Test
    public void replyOfTheWrongShape() {
        assertEquals(wrongShape, ratesFrom(wrong));
    }

    /** With no reply the full pair list (the author's buildCryptos) is null or empty; a wrong shape throws nothing. */
    @Test
    public void fullListWithNoReplyOrTheWrongShape() {
        UrlContent.getInstance().client = silent.client();
        String full = source.buildFullCurrencies();
        // The value is the failure message, so a wrong list shows what it held.
        assertTrue(full, full == null || full.isEmpty());
        UrlContent.getInstance().client = wrong.client();
        // No assertion: the call passes as long as it throws nothing on a wrong shape.
        source.buildFullCurrencies();
    }
}
