/*
 * Builds, once when the class is first initialized, a shared sorted table of 43 rate-source
 * objects keyed by display name. Each object is configured field by field with endpoints, icon,
 * default pair, symbol lists, region and language codes, and in some cases a date format and
 * symbol aliases. Callers fetch one by its exact key through getExchange. A second shared table
 * maps currency codes to display names parsed from two string resources; getCurrencyName refills
 * it lazily whenever the default locale's language differs from the one it was last filled for.
 * Both tables and the cached language are static, so every caller sees the same state.
 */
package app.network;

import android.content.res.Resources;

import app.rates.BaseRateSource;
import app.rates.CurrencyRateLoader;
import app.rates.ExchangeRateSource;
import app.rates.HtxRateSource;
import app.rates.TickerRateSource;

import com.lanrevo.android.currencytable.crypto.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Central registry of all crypto exchange rate sources.
 */

public abstract class ExchangeRegistry {

    /**
     * The key is the string passed to put, not anything read from the object, so lookups depend on
     * that string only. TreeMap orders keys by String.compareTo, which compares UTF-16 code units,
     * so uppercase sorts before lowercase: "BitMart" precedes "Bitfinex" because 'M' (77) is below
     * 'f' (102), and "HTX" precedes "HashKey Global" because 'T' (84) is below 'a' (97). The
     * reference is final but the map itself stays mutable, and a put with an existing key replaces
     * that entry.
     */
    public static final TreeMap<String, BaseRateSource> exchanges = new TreeMap<String, BaseRateSource>();
    /**
     * Code-to-name table that loadCurrencyNames fills from the fiat and crypto resource strings.
     * It is cleared and rebuilt as a whole on every language change, so no entry survives a switch
     * of language.
     */
    public static final TreeMap<String, String> currencyNames = new TreeMap<String, String>();
    /**
     * Language code the names table was last built for. It is null before the first load, and also
     * after a load made while the default locale was null. In both cases the next call rebuilds
     * the table.
     */
    public static String cachedLanguage = null;

    static {
        // Runs once, on first initialization of the class, which any call to getExchange,
        // getCurrencyName or loadCurrencyNames triggers. This entry uses the no-argument
        // ExchangeRateSource constructor and receives none of the fields the later entries set, so
        // its configuration comes from that constructor alone. Insertion order in this block has
        // no effect on iteration, which always follows key order.
        exchanges.put("Yahoo! Finance", new ExchangeRateSource());

        // Every TickerRateSource in this block receives a different integer, covering 0 through
        // 29, but not in creation order: BitMart gets 7 after Bitfinex got 8, and Backpack gets 0
        // near the end. Picking a value for a new entry therefore means checking the whole block,
        // not just the previous entry.
        TickerRateSource bibox = new TickerRateSource(1);
        bibox.name = "Bibox";
        bibox.iconRes = R.drawable.source_bibox;
        bibox.url = "https://api.bibox.com/v1/mdata?cmd=marketAll";
        bibox.homeUrl = "https://www.bibox.com";
        bibox.defaultPair = "BIX/BTC";
        bibox.sourceTag = "cn;tw;hk";
        bibox.sourceNote = "en;zh;ko;ru;vi;tr;ja";
        // Semicolon-and-slash string. Every entry here whose fiatCurrencies takes this semicolon
        // form also sets pairMode to 3. Entries that instead put a slash-separated
        // cryptoCurrencies list against a single fiat code leave pairMode unset, except Backpack,
        // which sets 2. Keep the string form and pairMode in step when editing or adding an entry.
        bibox.fiatCurrencies = "QTUM;ETH/MKR;BTC/DASH;BTC/TRX;USDT/LTC;BTC/DOGE;USDT/REP;USDT/EOS;BTC/BCH;USDT/ONG;USDT/EOS;USDT/GNO;USDT/DAI;USDT/XRP;USDC/XRP;BTC/BCH;ETH/EOS;ETH/XRP;USDT/MKR;ETH/QTUM;BTC/BNB;USDT/BSV;BTC/BOB;USDT/DASH;USDT/BIX;BTC/DOGE;ETH/TRX;ETH/GMD;USDT/BAT;ETH/SOL;USDT/XMR;USDT/COMP;USDT/SOS;USDT/ETC;USDT/ETC;ETH/LTC;ETH/XTZ;USDT/LINK;BTC/MANA;USDT/KNC;USDT/OMG;BTC/ETC;BTC/XEM;USDT/QTUM;USDT/ONT;BTC/BSV;ETH/ETH;USDT/BIX;ETH/PEN;USDT/ETH;USDC/MKR;USDT/AVAX;USDT/ENJ;USDT/XRP;ETH/BAT;BTC/VNT;USDT/GRIN;USDT/ONT;USDT/CRV;ETH/ZRX;USDT/SHIB;USDT/OMG;USDT/ALGO;USDC/LINK;ETH/ZIL;USDT/ALGO;USDT/BTM;ETH/TRX;BTC/NEO;BTC/BAT;USDT/USDC;USDT/DOT;USDT/REP;ETH/XDR;USDT/COMP;ETH/ATOM;USDT/NEO;USDT/MLN;USDT/XLM;USDT/CRV;USDT/ONG;ETH/DASH;ETH/BTM;USDT/BSV;USDT/APE;USDT/ADA;USDT/TUSD;USDT/BIX;USDT/LRC;USDT/ONG;BTC/ETHW;USDT/BONK;USDT/BTC;USDT/LTC;USDT/BTC;USDC/ALGO;ETH/BCH;BTC/HBAR;USDT/LINK;USDT/BTT;USDT/ETH;BTC/ZEC;USDT";
        bibox.pairMode = 3;
        // Explicitly switched off, as are Coinone, HashKey Global, LBank and WhiteBIT. Other
        // entries either set enabled to true or never touch it, so for the latter the value is
        // whatever their constructor leaves.
        bibox.enabled = false;
        // The key matches the name field here and in every later entry; only the Yahoo entry
        // leaves name unset. Lookups use only the key, so renaming an entry means changing both
        // strings.
        exchanges.put("Bibox", bibox);

        TickerRateSource binance = new TickerRateSource(2);
        binance.name = "Binance";
        binance.iconRes = R.drawable.source_binance;
        binance.url = "https://api.binance.com/api/v3/ticker/bookTicker";
        binance.homeUrl = "https://www.binance.com/";
        // defaultPair is written as two codes joined by a slash in every entry that sets it. Here
        // both codes are crypto symbols, as also in Gate.io, HitBTC, Poloniex and YoBit.
        binance.defaultPair = "ETH/BTC";
        binance.sourceTag = "hk;cn;tw;sg";
        binance.sourceNote = "en;zh;kr;ru;es;fr;de;vn";
        binance.fiatCurrencies = "ETH;BTC/LTC;BTC/BNB;BTC/NEO;BTC/GAS;BTC/BNB;ETH/BTC;USDT/ETH;USDT/KNC;BTC/LINK;BTC/LINK;ETH/ETC;BTC/ZEC;BTC/ZEC;ETH/DASH;BTC/TRX;BTC/TRX;ETH/XRP;BTC/XRP;ETH/BNB;USDT/BAT;BTC/NEO;USDT/LSK;BTC/ADA;BTC/ADA;ETH/XLM;BTC/XLM;ETH/LTC;ETH/LTC;USDT/LTC;BNB/STEEM;BTC/STEEM;ETH/ONT;BTC/QTUM;USDT/ADA;USDT/ADA;BNB/XRP;USDT/BTC;TUSD/ETH;TUSD/THETA;BTC/XRP;BNB/TUSD;USDT/XLM;USDT/ONT;USDT/TRX;BNB/TRX;USDT/ETC;USDT/BNB;TUSD/XRP;TUSD/BNB;USDC/BTC;USDC/ETH;USDC/XRP;USDC/XLM;USDC/USDC;USDT/TRX;XRP/LINK;USDT/LINK;USDC/LTC;USDC/TRX;USDC/ONG;BTC/ONG;USDT/ZIL;USDT/ZRX;USDT/BAT;USDT/ZEC;USDT/ZEC;USDC/ADA;USDC/NEO;USDC/DASH;USDT/THETA;USDT/ENJ;USDT/ATOM;BTC/ATOM;USDT/ATOM;USDC/ETC;USDC/TFUEL;BTC/TFUEL;USDT/ALGO;BTC/ALGO;USDT/ALGO;USDC/DOGE;BTC/DOGE;USDT/DOGE;USDC/ONT;USDC/XTZ;BTC/XTZ;USDT/HBAR;BNB/HBAR;BTC/HBAR;USDT/IOTX;USDT/BCH;BNB/BCH;BTC/BCH;USDT/BCH;USDC/BTC;TRY/BNB;TRY/ETH;TRY/XRP;TRY/USDT;TRY/BTC;EUR/ETH;EUR/BNB;EUR/XRP;EUR/EUR;USDT/LSK;USDT/BNT;USDT/USDT;ZAR/SOL;BNB/SOL;BTC/SOL;USDT/KNC;USDT/LRC;USDT/USDT;UAH/COMP;USDT/DGB;USDT/DCR;USDT/MANA;USDT/BTC;DAI/ETH;DAI/USDT;DAI/CRV;BTC/CRV;USDT/DOT;BNB/DOT;BTC/DOT;USDT/LINK;TRY/AVAX;BTC/AVAX;USDT/BTC;BRL/USDT;BRL/LINK;EUR/ETH;BRL/DOT;EUR/BNB;BRL/LTC;EUR/ADA;EUR/AVAX;TRY/XRP;BRL/BCH;EUR/LINK;BRL/TRX;TRY/XLM;EUR/XLM;TRY/LTC;BRL/DOGE;EUR/DOGE;TRY/DOGE;BRL/DOT;TRY/ADA;TRY/ADA;BRL/AVAX;EUR/NEO;TRY/SUPER;BTC/SUPER;USDT/ONT;TRY/TRX;EUR/SHIB;USDT/SHIB;EUR/SOL;EUR/SHIB;BRL/SHIB;TRY/XVG;USDT/SOL;TRY/SOL;BRL/MLN;USDT/GNO;USDT/SOL;USDC/AVAX;BRL/SOL;ETH/MANA;TRY/DOT;ETH/AVAX;ETH/LRC;TRY/ENJ;TRY/XTZ;TRY/ATOM;TRY/ATOM;EUR/APE;USDT/APE;TRY/ZIL;TRY/STEEM;USDT/ALGO;TRY/ETC;TRY/BTC;PLN/ETH;PLN/GAS;USDT/SOL;TUSD/USDT;PLN/USDT;ARS/LTC;TRY/BTC;ARS/BCH;TRY/XVG;TRY/COMP;TRY/BNB;FDUSD/FDUSD;USDT/BTC;FDUSD/ETH;FDUSD/SOL;FDUSD/XRP;FDUSD/DOGE;FDUSD/FDUSD;TRY/LTC;FDUSD/ADA;FDUSD/ATOM;FDUSD/AVAX;FDUSD/BCH;FDUSD/DOT;FDUSD/LINK;FDUSD/GAS;TRY/SUPER;TRY/SHIB;FDUSD/BONK;USDT/BONK;FDUSD/BONK;TRY/AVAX;USDC/DOT;USDC/ETC;FDUSD/HBAR;TRY/THETA;TRY/SHIB;USDC/BNB;JPY/BTC;JPY/ETH;JPY/EUR;USDC/CRV;TRY/BONK;USDC/TNSR;USDT/TNSR;TRY/USDT;MXN/ADA;JPY/SHIB;JPY/SOL;JPY/XRP;JPY/CRV;USDC/USDC;TRY/BTC;MXN/XRP;MXN/TNSR;USDC/USDT;COP/LISTA;USDT/LISTA;TRY/ETH;ARS/BONK;BRL/DOGE;JPY/SCR;USDT/SCR;TRY/ACT;USDT/ACT;TRY/ACT;USDC/FDUSD;USDC/HBAR;USDC/APE;USDC/HBAR;FDUSD/XLM;FDUSD/XTZ;USDC/XLM;JPY/USDC;PLN/STEEM;USDC/IOTX;JPY/QTUM;TRY/LTC;JPY/BCH;JPY/LINK;JPY/ETH;MXN/SOL;MXN/BNB;ARS/BANANAS31;USDT/BANANAS31;USDC/THETA;USDC/BABY;USDT/BABY;USDC/BABY;TRY/ENJ;USDC/TRX;JPY/DAI;JPY/COMP;USDC/LISTA;USDC/A2Z;USDT/USDC;BRL/A2Z;USDC/QTUM;USDC/DASH;USDC/XVG;USDC/LSK;USDC/USDT;USD/USDC;USD/SCR;IDR/HBAR;IDR/AVAX;IDR/ZIL;IDR/ADA;IDR/BNB;IDR/BTC;IDR/DOGE;IDR/ETH;IDR/XRP;IDR/USDT;IDR/USDC;IDR/SOL;IDR/BTC;USD/DASH;TRY/USDC;MXN";
        binance.pairMode = 3;
        // Single-letter fields on the 12-hour clock with US symbols: hour 14 minute 5 formats as
        // "2:5 PM", because h maps 14 to 2, m does not zero-pad, and a adds the marker. Each
        // source holds its own SimpleDateFormat, which keeps mutable internal state, so calls on
        // one instance from several threads at once need outside serialization.
        binance.timestampFormat = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
        exchanges.put("Binance", binance);

        TickerRateSource bingx = new TickerRateSource(3);
        bingx.name = "BingX";
        bingx.iconRes = R.drawable.source_bingx;
        bingx.url = "https://open-api.bingx.com/openApi/swap/v2/quote/premiumIndex";
        bingx.homeUrl = "https://bingx.com/";
        bingx.defaultPair = "BTC/USDT";
        bingx.fiatCurrencies = "BTC;USDT/ETH;USDT/LINK;USDT/BCH;USDT/ADA;USDT/XRP;USDT/LTC;USDT/DOT;USDT/AVAX;USDT/THETA;USDT/ALGO;USDT/SHIB;USDT/SOL;USDT/ATOM;USDT/BSV;USDT/DOGE;USDT/ENJ;USDT/MANA;USDT/TRX;USDT/ZRX;USDT/CRV;USDT/LRC;USDT/COMP;USDT/BAT;USDT/XLM;USDT/ZEC;USDT/DASH;USDT/XMR;USDT/WAVES;USDT/ONT;USDT/HBAR;USDT/BNB;USDT/APE;USDT/KNC;USDT/ZIL;USDT/NEO;USDT/ETC;USDT/QTUM;USDT/GAS;USDT/SUPER;USDT/ONG;USDT/LSK;USDT/TNSR;USDT/BTC;USDC/LISTA;USDT/ETH;USDC/SOL;USDC/DOGE;USDC/XRP;USDC/BNB;USDC/GOAT;USDT/ACT;USDT/FARTCOIN;USDT/LTC;USDC/BCH;USDC/LINK;USDC/AVAX;USDC/NEO;USDC/ETC;USDC/BANANAS31;USDT/DOT;USDC/XLM;USDC/SHIB;USDC/ADA;USDC/HBAR;USDC/CRV;USDC/TRX;USDC/ALGO;USDC/FARTCOIN;USDC/MLN;USDT/BABY;USDT/A2Z;USDT/MNT;USDT/ZEC;USDC";
        bingx.sourceTag = "hk;cn;tw;sg;lt;us;ru;de;pt;fr;it;ua;pl;es;ro;vn;ja";
        bingx.sourceNote = "en;zh;vi;ru;ja;es;id;pt;ar;de;fr;th;it;uk;pl;ro";
        // Zero-padded 24-hour pattern: hour 14 minute 5 gives "14:05" after the year-month-day
        // part. Locale.US keeps the digits ASCII whatever the device locale.
        bingx.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        bingx.pairMode = 3;
        exchanges.put("BingX", bingx);

        TickerRateSource bison = new TickerRateSource(4);
        bison.name = "Bison";
        bison.iconRes = R.drawable.source_bison_de;
        bison.url = "https://bisonapp.com/ajax/read.php";
        bison.homeUrl = "https://bisonapp.com/";
        bison.defaultPair = "BTC/EUR";
        // Slash-separated list of the symbols priced against the single code in fiatCurrencies
        // below. This entry sets no pairMode, like the other entries that use the
        // cryptoCurrencies-plus-one-fiat form.
        bison.cryptoCurrencies = "ADA/ALGO/APE/ATOM/AVAX/BAT/BCH/BNB/BNT/BTC/COMP/CRV/DOGE/DOT/ENJ/ETC/ETH/GNO/HBAR/LINK/LRC/LTC/MANA/SHIB/SOL/TRX/XLM/XRP/XTZ/ZRX";
        bison.fiatCurrencies = "EUR";
        bison.sourceTag = "de";
        bison.sourceNote = "de;en";
        // The same 24-hour form with seconds added, so hour 9 minute 5 second 7 gives "09:05:07".
        bison.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        exchanges.put("Bison", bison);

        TickerRateSource bit2c = new TickerRateSource(5);
        bit2c.name = "Bit2C";
        bit2c.iconRes = R.drawable.source_bit2c_il;
        // The URL carries a [fromto] token, so it is a per-pair template rather than one fixed
        // address like most entries. homeUrl stays a plain address.
        bit2c.url = "https://bit2c.co.il/exchanges/[fromto]/ticker.json";
        bit2c.homeUrl = "https://bit2c.co.il";
        bit2c.defaultPair = "BTC/ILS";
        bit2c.cryptoCurrencies = "BTC/ETH/LTC/USDC";
        bit2c.fiatCurrencies = "ILS";
        bit2c.sourceTag = "il";
        bit2c.sourceNote = "iw";
        bit2c.timestampFormat = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
        exchanges.put("Bit2C", bit2c);

        TickerRateSource bitflyer = new TickerRateSource(6);
        bitflyer.name = "BitFlyer";
        bitflyer.iconRes = R.drawable.source_bitflyer;
        // Uses separate [from] and [to] tokens joined by an underscore inside the query string,
        // unlike the single [fromto] token Bit2C and Coinbase use.
        bitflyer.url = "https://api.bitflyer.jp/v1/ticker?product_code=[from]_[to]";
        bitflyer.homeUrl = "https://www.bitflyer.com/";
        bitflyer.defaultPair = "BTC/JPY";
        bitflyer.sourceTag = "jp";
        bitflyer.sourceNote = "jp;en;zh;fr;kr";
        bitflyer.fiatCurrencies = "BTC;JPY/XRP;JPY/ETH;JPY/XLM;JPY/ETH;BTC/BCH;BTC";
        bitflyer.pairMode = 3;
        bitflyer.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        exchanges.put("BitFlyer", bitflyer);

        // Created with 8 while BitMart, registered later, gets 7. Creation order does not matter
        // to the map, which sorts by key.
        TickerRateSource bitfinex = new TickerRateSource(8);
        bitfinex.name = "Bitfinex";
        bitfinex.iconRes = R.drawable.source_bitfinex;
        // Only Bitfinex, Coinbase, Coinjar AU and HitBTC set a separate pairListUrl next to url.
        // Here the two addresses differ in both host name and API version.
        bitfinex.pairListUrl = "https://api-pub.bitfinex.com/v2/conf/pub:list:pair:exchange";
        bitfinex.url = "https://api.bitfinex.com/v1/tickers";
        bitfinex.homeUrl = "https://www.bitfinex.com/";
        bitfinex.defaultPair = "BTC/USD";
        bitfinex.sourceTag = "hk;cn;tw;sg";
        bitfinex.sourceNote = "en;ru;zh";
        bitfinex.fiatCurrencies = "ADA;BTC/ADA;USD/APE;USD/AVAX;BTC/AVAX;USD/BONK;USD/BTC;EUR/BTC;GBP/BTC;TRY/BTC;USD/COMP;USD/CRV;USD/DOGE;BTC/DOGE;USD/DOT;USD/EOS;USD/ETC;BTC/ETC;USD/ETH;BTC/ETH;EUR/ETH;GBP/ETH;USD/IOT;USD/LINK;USD/LTC;BTC/LTC;USD/MNT;USD/NEO;USD/SHIB;USD/SOL;BTC/SOL;USD/TRX;BTC/TRX;EUR/TRX;USD/XLM;BTC/XLM;USD/XMR;BTC/XMR;USD/XRP;BTC/XRP;USD/XTZ;USD/ZEC;BTC/ZEC;USD";
        bitfinex.pairMode = 3;
        bitfinex.timestampFormat = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
        exchanges.put("Bitfinex", bitfinex);

        TickerRateSource bitget = new TickerRateSource(9);
        bitget.name = "Bitget";
        bitget.url = "https://api.bitget.com/api/v2/spot/market/tickers";
        bitget.homeUrl = "https://www.bitget.com";
        bitget.iconRes = R.drawable.source_bitget;
        bitget.defaultPair = "BTC/USDT";
        bitget.fiatCurrencies = "LINK;USDT/COMP;USDT/DOGE;USDT/ENJ;USDT/MANA;USDT/TRX;USDT/XRP;USDT/BTC;USDT/ETH;USDT/ETH;BTC/LTC;USDT/BCH;USDT/ETC;USDT/SHIB;USDT/ZRX;USDT/LRC;USDT/BNT;USDT/CRV;USDT/BAT;USDT/QTUM;USDT/XRP;BTC/KNC;USDT/BNB;USDT/TRX;BTC/ETC;BTC/LINK;BTC/DOGE;BTC/SOL;USDT/CRV;BTC/DOT;USDT/ATOM;USDT/AVAX;USDT/XRP;ETH/TRX;ETH/LTC;ETH/USDC;USDT/APE;USDT/ADA;USDT/ZIL;USDT/TUSD;USDT/BTT;USDT/DAI;USDT/BTC;USDC/ETH;USDC/XRP;USDC/ADA;USDC/SOL;USDC/LTC;USDC/LINK;USDC/DOGE;USDC/BCH;USDC/DAI;USDC/BNB;USDC/TRX;USDC/AVAX;USDC/ETHW;USDT/GNO;USDT/IOTX;USDT/SNT;USDT/SUPER;USDT/WAVES;USDT/BTC;BRL/ETH;BRL/USDT;BRL/ONT;USDT/BONK;USDT/USDT;EUR/BTC;EUR/ETH;EUR/NEO;USDT/RON;USDT/XLM;USDT/BSV;USDT/GAS;USDT/XTZ;USDT/LSK;USDT/USDC;EUR/AVAX;BTC/SOL;BTC/LTC;BTC/TNSR;USDT/ONG;USDT/LISTA;USDT/GOAT;USDT/ACT;USDT/FARTCOIN;USDT/HBAR;USDT/ALGO;USDT/FUEL;USDT/XLM;USDC/BANANAS31;USDT/BABY;USDT/USDT;USD/USDC;USD/ZEC;USDT";
        bitget.pairMode = 3;
        bitget.sourceTag = "us;gb;au;ca;es;fr;fi;cn;ja;pt;br;id;vn;th;uk;uz";
        bitget.sourceNote = "en;es;fi;fr;id;th;uk;vi;pt;ua;ar;zh;jp;ru;uz";
        bitget.enabled= true;
        exchanges.put("Bitget", bitget);

        TickerRateSource bithumb = new TickerRateSource(10);
        bithumb.name = "Bithumb";
        bithumb.iconRes = R.drawable.source_bithumb;
        bithumb.url = "https://api.bithumb.com/public/ticker/ALL";
        bithumb.homeUrl = "https://www.bithumb.com/";
        bithumb.defaultPair = "BTC/KRW";
        bithumb.cryptoCurrencies = "SCR/ZRX/BCH/GNO/ADA/WAVES/XRP/ENJ/BABY/TFUEL/XTZ/STEEM/DOT/ATOM/SNT/SOL/ETC/BNB/ETH/NEO/BNT/BOB/TRX/AMO/RON/CRV/APE/SHIB/IOTX/BSV/BTC/BTT/ONG/ALGO/ONT/MANA/DOGE/HBAR/GAS/THETA/MNT/BONK/ZIL/COMP/AVAX/LISTA/GOAT/KNC/LRC/USDT/LSK/USDC/XLM/LINK/QTUM/SUPER/BAT";
        bithumb.fiatCurrencies = "KRW";
        bithumb.sourceTag = "kr";
        bithumb.sourceNote = "ko;en;ja;zh;es;hi";
        bithumb.timestampFormat = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
        exchanges.put("Bithumb", bithumb);

        // Keyed "BitMart", which sorts ahead of "Bitfinex", "Bitget", "Bithumb" and "Bitso"
        // because its fourth character 'M' is uppercase. It still follows "Bit2C" ('2' is 50) and
        // "BitFlyer" ('F' is 70). The ordering is by code unit, not alphabetical ignoring case.
        TickerRateSource bitmart = new TickerRateSource(7);
        bitmart.name = "BitMart";
        bitmart.iconRes = R.drawable.source_bitmart;
        bitmart.url = "https://api-cloud.bitmart.com/spot/quotation/v3/tickers";
        bitmart.homeUrl = "https://www.bitmart.com/";
        bitmart.defaultPair = "BTC/USDT";
        bitmart.fiatCurrencies = "XLM;ETH/ETH;BTC/XLM;BTC/BTC;USDT/ETH;USDT/NEO;USDT/BTT;USDT/DAI;USDT/BTC;DAI/ETH;DAI/XLM;USDT/TNSR;USDT/BOB;USDT/APE;USDT/DCR;USDT/LISTA;USDT/SHIB;USDC/SOL;USDC/XLM;USDC/TRX;USDC/ADA;USDC/TUSD;USDC/DAI;USDC/ENJ;USDT/ALGO;USDC/APE;USDC/SOL;BTC/SOL;ETH/ETHW;USDT/GOAT;USDT/FARTCOIN;USDT/ACT;USDT/XMR;USDT/BONK;USDT/XRP;USDT/USDC;USDT/TUSD;USDT/QTUM;USDT/BCH;BTC/BCH;USDT/TRX;BTC/TRX;ETH/XMR;BTC/TRX;USDT/ZEC;USDT/FUEL;USDT/LTC;BTC/LTC;ETH/LTC;USDT/ALGO;USDT/ATOM;BTC/ATOM;USDT/BTC;TUSD/ETH;TUSD/WAVES;USDT/BTC;USDC/BNB;BTC/BNB;USDT/DASH;BTC/DASH;USDT/LINK;BTC/LINK;ETH/LINK;USDT/ZIL;USDT/ETC;USDT/COMP;USDT/DOT;USDT/LRC;USDT/BANANAS31;USDT/THETA;USDT/DOGE;USDT/CRV;USDT/ADA;USDT/TFUEL;USDT/MLN;USDT/ZRX;USDT/MANA;USDT/BABY;USDT/SHIB;USDT/MNT;USDT/XTZ;USDT/DGB;USDT/SOL;USDT/IOTX;USDT/AVAX;USDT/GAS;USDT/BSV;USDT/ONG;USDT/DOGE;USDC/ETH;USDC/LTC;USDC/SUPER;USDT/HBAR;USDT/XVG;USDT/A2Z;USDT/KCS;USDT";
        bitmart.sourceTag = "cn;tw;us;ru;ja;fr;es;ua;vn;gb;au;ca";
        bitmart.sourceNote = "ar;de;en;es;fr;ja;zh;ru;uk;vi";
        bitmart.enabled= true;
        bitmart.pairMode = 3;
        exchanges.put("BitMart", bitmart);

        TickerRateSource bitso = new TickerRateSource(11);
        bitso.name = "Bitso";
        bitso.iconRes = R.drawable.source_bitso_mx;
        bitso.url = "https://api.bitso.com/v3/ticker/";
        bitso.homeUrl = "https://bitso.com/";
        bitso.defaultPair = "BTC/MXN";
        bitso.sourceTag = "mx;es;ar;br;sl;co;ve;cl";
        bitso.sourceNote = "es;en;pt";
        bitso.fiatCurrencies = "ADA;USD/SOL;MXN/ETH;BTC/TUSD;BTC/LTC;MXN/USD;ARS/ETH;ARS/CRV;USD/SOL;BRL/TRX;USD/XLM;USD/BTC;USD/AVAX;MXN/XRP;USDT/BTC;USDT/OMG;USD/SOL;USDT/AVAX;USD/ETH;USD/BONK;USD/HBAR;USD/BAT;USD/EUR;USD/COMP;USD/USD;COP/BCH;USD/DOT;USD/MANA;MXN/BTC;MXN/USDT;BRL/ETH;USDT/LTC;USD/USDT;MXN/BTC;BRL/SHIB;USD/SOL;USD/ATOM;USD/ENJ;USD/USD;USDT/LRC;USD/XRP;USD/DOGE;USD/TRX;MXN/BTC;ARS/BAT;MXN/USD;BRL/EUR;MXN/APE;USD/USD;MXN/ETH;MXN/XRP;MXN/BCH;MXN/XRP;BRL/TUSD;MXN/USDT;ARS/ETH;BRL/MANA;USD/ALGO;USD/LINK;USD/USDT;COP";
        bitso.pairMode = 3;
        bitso.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        exchanges.put("Bitso", bitso);

        // Sets no timestampFormat, as Bybit, Gemini, Korbit, OKX and several others also do. For
        // these entries, whatever format applies is not chosen in this file.
        TickerRateSource bitstamp = new TickerRateSource(12);
        bitstamp.name = "Bitstamp";
        bitstamp.url = "https://www.bitstamp.net/api/v2/ticker/";
        bitstamp.homeUrl = "https://www.bitstamp.net/";
        bitstamp.iconRes = R.drawable.source_bitstamp;
        bitstamp.sourceTag = "gb";
        bitstamp.sourceNote = "en";
        bitstamp.defaultPair = "BTC/USD";
        bitstamp.fiatCurrencies = "BTC;USD/BTC;EUR/BTC;GBP/GBP;USD/EUR;USD/XRP;USD/XRP;EUR/XRP;BTC/XRP;GBP/LTC;BTC/LTC;USD/LTC;EUR/ETH;BTC/ETH;USD/ETH;EUR/ETH;GBP/BCH;USD/BCH;EUR/XLM;USD/XLM;EUR/XLM;GBP/LINK;USD/LINK;EUR/LINK;GBP/USDC;USD/USDC;EUR/BTC;USDC/ETH;USDC/BAT;USD/BAT;EUR/DAI;USD/KNC;USD/KNC;EUR/MKR;USD/MKR;EUR/ZRX;USD/ZRX;EUR/ALGO;USD/ALGO;EUR/CRV;USD/CRV;EUR/COMP;USD/COMP;EUR/LRC;USD/LRC;EUR/USDT;USD/USDT;EUR/USDC;USDT/BTC;USDT/ETH;USDT/XRP;USDT/MANA;USD/MANA;EUR/ENJ;USD/ENJ;EUR/HBAR;USD/HBAR;EUR/ADA;USD/ADA;EUR/AVAX;USD/AVAX;EUR/SHIB;USD/SHIB;EUR/SOL;USD/SOL;EUR/APE;USD/APE;EUR/DOT;USD/DOT;EUR/DOGE;USD/DOGE;EUR/BONK;USD/BONK;EUR/FARTCOIN;USD/FARTCOIN;EUR/ETC;USD/ETC;EUR/XRP;USDC/SOL;USDC/SGD;USD/BNB;USD/BNB;EUR/ATOM;USD/ATOM;EUR/TRX;USD/TRX;EUR";
        bitstamp.pairMode = 3;
        exchanges.put("Bitstamp", bitstamp);

        TickerRateSource blockchain = new TickerRateSource(13);
        blockchain.name = "Blockchain";
        blockchain.iconRes = R.drawable.source_blockchain;
        blockchain.url = "https://blockchain.info/tickers";
        blockchain.homeUrl = "https://blockchain.info/";
        blockchain.sourceTag = "lu";
        // An explicit null where other entries give a semicolon list of language codes. Readers of
        // these fields meet null here and for sourceTag on Backpack and Coinstore, while WhiteBIT
        // never assigns a sourceTag at all.
        blockchain.sourceNote = null;
        blockchain.defaultPair = "BTC/USD";
        // The reverse of the usual shape: one crypto symbol, and a slash-separated list of many
        // fiat codes in fiatCurrencies below, with no pairMode set.
        blockchain.cryptoCurrencies = "BTC";
        blockchain.fiatCurrencies = "CHF/HRK/ARS/CLP/INR/CNY/THB/AUD/KRW/JPY/GHS/PLN/GBP/HUF/TRY/RUB/HKD/ISK/TWD/EUR/DKK/CAD/USD/RON/SGD/NGN/CZK/SEK/NZD/BRL";
        blockchain.timestampFormat = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
        exchanges.put("Blockchain", blockchain);

        TickerRateSource btcTradeUa = new TickerRateSource(14);
        btcTradeUa.name = "Btc Trade UA";
        btcTradeUa.iconRes = R.drawable.source_btctrade_ua;
        btcTradeUa.url = "https://btc-trade.com.ua/api/ticker";
        btcTradeUa.homeUrl = "https://btc-trade.com.ua/";
        btcTradeUa.defaultPair = "BTC/UAH";
        btcTradeUa.sourceTag = "ua";
        btcTradeUa.sourceNote = "uk;ru";
        btcTradeUa.fiatCurrencies = "DAI;UAH/USDT;UAH/SIB;UAH/TUSD;UAH/NVC;BTC/ZEC;UAH/TLR;UAH/SOL;USDT/LTC;UAH/PPC;BTC/DOGE;UAH/XEM;UAH/NVC;UAH/TRX;USDT/ETC;UAH/XRP;UAH/SOL;UAH/ETH;UAH/BTC;UAH/BNB;UAH/BCH;UAH/LTC;BTC/USDC;UAH/SHIB;UAH/XMR;UAH/EOS;UAH/KRB;UAH/SHIB;BTC/ITI;UAH/TRX;BTC/DASH;BTC/DOGE;BTC/TRX;UAH/DASH;UAH/BTC;USDT/EOS;USDT";
        btcTradeUa.pairMode = 3;
        exchanges.put("Btc Trade UA", btcTradeUa);

        TickerRateSource bybit = new TickerRateSource(15);
        bybit.name = "Bybit";
        bybit.iconRes = R.drawable.source_bybit;
        bybit.url = "https://api.bybit.com/v5/market/tickers?category=linear";
        bybit.homeUrl = "https://bybit.com/";
        bybit.defaultPair = "BTC/USDT";
        bybit.cryptoCurrencies = "ACT/ADA/ALGO/APE/ATOM/AVAX/BABY/BANANAS31/BAT/BCH/BNB/BNT/BSV/BTC/BTC/BTC/BTC/BTC/BTC/BTC/BTC/BTC/COMP/CRV/DASH/DOGE/DOGE/DOGE/DOGE/DOGE/DOT/ENJ/ETC/ETH/ETH/ETH/ETH/ETH/ETH/ETH/ETH/ETH/FARTCOIN/GAS/GNO/GOAT/HBAR/IOTX/KNC/LINK/LISTA/LRC/LSK/LTC/MANA/MLN/MNT/MNT/MNT/MNT/MNT/NEO/ONG/ONT/QTUM/SCR/SNT/SOL/SOL/SOL/SOL/SOL/STEEM/SUPER/THETA/TNSR/TRX/USDC/WAVES/XLM/XMR/XRP/XRP/XRP/XRP/XRP/XTZ/XVG/ZEC/ZIL/ZRX";
        bybit.fiatCurrencies = "USDT";
        bybit.sourceTag = "us;gb;au;ca;id;es;mx;ar;fi;kz;pl;pt;br;ro;vn;uk;ae;cn;jp";
        bybit.sourceNote = "en;id;es;fi;kz;pl;pt;ro;vi;ua;ar;zh;jp";
        exchanges.put("Bybit", bybit);

        TickerRateSource cexIo = new TickerRateSource(16);
        cexIo.name = "CEX.IO";
        cexIo.iconRes = R.drawable.source_cexio;
        // Query parameters sit on both url and homeUrl, while description holds the bare site
        // address. EXMO splits homeUrl and description the same way.
        cexIo.url = "https://trade.cex.io/api/spot/rest-public/get_ticker?c=4&a=AFFILIATE_ID&o=2&s=sc";
        cexIo.homeUrl = "https://cex.io/?c=4&a=AFFILIATE_ID&o=2&s=sc";
        cexIo.description = "https://cex.io/";
        cexIo.sourceTag = "gb";
        cexIo.sourceNote = "en;ru;zh;it;pt;es";
        cexIo.defaultPair = "BTC/USD";
        cexIo.fiatCurrencies = "XRP;USD/BONK;USDC/ATOM;USD/BONK;USDT/ONG;USD/BCH;USDC/ETC;USDT/XLM;USD/BCH;USDT/ETC;USDC/GAS;USDT/TRX;USDT/XTZ;USD/ONG;USDT/MNT;USDC/USDC;GBP/LINK;EUR/BNB;USD/DOGE;USDC/MNT;USDT/DOGE;USDT/NEO;USDC/MANA;EUR/NEO;USDT/USDC;USDT/DOT;USDT/ENJ;USD/USDT;GBP/DOT;USDC/GNO;USDT/BAT;EUR/ALGO;EUR/ONT;USD/BTC;USDC/SOL;GBP/BTC;USDT/NEO;GBP/APE;USDT/CRV;USD/ADA;USDC/ADA;USDT/GOAT;USD/BABY;USDC/BTC;USD/BABY;USDT/ADA;EUR/BAT;GBP/USDT;EUR/BCH;BTC/ACT;USDT/ETH;USD/DOT;USD/SOL;EUR/BTC;EUR/DASH;BTC/SHIB;EUR/ZRX;USDT/ZRX;USDC/ETH;BTC/FARTCOIN;USDC/GOAT;USDT/ATOM;USDC/TRX;USD/FARTCOIN;USDT/AVAX;EUR/DOGE;BTC/ATOM;USDT/MANA;USDT/GNO;USD/LRC;USD/ADA;GBP/COMP;EUR/ETH;USDT/GAS;USD/USDC;EUR/SUPER;USDC/ZIL;USD/DASH;USD/SUPER;USDT/BCH;USD/NEO;EUR/DOGE;USD/XTZ;EUR/XLM;GBP/ETH;USDC/APE;USD/AVAX;USDC/LTC;EUR/AVAX;USDT/DAI;EUR/ETHW;USD/BABY;USD/ZRX;USD/DAI;USDT/DAI;USDC/QTUM;USDC/XRP;USDC/QTUM;USDT/TRX;GBP/MNT;USD/XRP;EUR/XLM;EUR/SOL;USDT/DOT;GBP/ETC;USD/THETA;BTC/ONG;EUR/SOL;USDC/LINK;USD/XRP;USDT/BNB;USDT/BNB;USDC/CRV;USDT/BNB;EUR/ALGO;USD/CRV;USDC/ACT;USD/MANA;USD/HBAR;USDC/LTC;USDC/HBAR;USD/BAT;USD/SHIB;USDT/BCH;GBP/CRV;EUR/THETA;USDC/SHIB;USDC/THETA;USDT/SHIB;GBP/ADA;USD/HBAR;USDT/ENJ;EUR/SUPER;USD/LINK;USDC/LTC;USDT/LINK;USDT/FARTCOIN;USD/ETH;GBP/ATOM;EUR/XTZ;USDC/XTZ;USDT/AVAX;USD/SOL;USD/ETHW;USDT/ETH;EUR/SHIB;USD/DOT;EUR/LRC;USDC/LTC;BTC/LRC;USDT/ATOM;GBP/TRX;EUR/XRP;GBP/LTC;GBP/ONT;USDT/BANANAS31;USDC/XTZ;GBP/XLM;USDT/BANANAS31;USDT/ONT;EUR/BAT;USDT/USDC;USD/DASH;EUR/ZIL;EUR/LTC;USD/BANANAS31;USD/BCH;EUR/THETA;USD/BTC;GBP/ZIL;USDC/COMP;USDC/LINK;GBP/ZIL;USDT/LRC;EUR/COMP;USDT/ALGO;USDT/COMP;USD/DASH;USDT/ENJ;USDT/BONK;USD/APE;EUR/ENJ;USDC/DOGE;EUR/TRX;USDC/DAI;USD/QTUM;USD/ZRX;EUR/NEO;USD/GAS;EUR/USDT;USD/XRP;BTC/GNO;EUR";
        cexIo.pairMode = 3;
        // Adds milliseconds after the seconds; SSS zero-pads to three digits, so 7 ms prints as
        // "007".
        cexIo.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        exchanges.put("CEX.IO", cexIo);

        // Constructor values do not follow registration or key order: Coinbase gets 19 before
        // CoinEx gets 17 and CoinW gets 18.
        TickerRateSource coinbase = new TickerRateSource(19);
        coinbase.name = "Coinbase";
        coinbase.iconRes = R.drawable.source_coinbase;
        coinbase.pairListUrl = "https://api.exchange.coinbase.com/products";
        // Pairs a product-list address in pairListUrl with a per-pair [fromto] ticker template in
        // url, both on the same host.
        coinbase.url = "https://api.exchange.coinbase.com/products/[fromto]/ticker";
        coinbase.homeUrl = "https://www.coinbase.com/";
        coinbase.sourceTag = "us";
        coinbase.sourceNote = "en";
        coinbase.defaultPair = "BTC/USD";
        coinbase.fiatCurrencies = "USDC;EUR/XRP;USD/ATOM;USDT/ABT;USD/ETH;USDT/LINK;BTC/AVAX;USDT/TNSR;USD/SOL;USDT/AVAX;USD/FARTCOIN;USD/SHIB;GBP/XLM;USDT/MANA;USD/SOL;ETH/XTZ;USD/LINK;GBP/ADA;EUR/USDT;EUR/ZEC;USD/ADA;USDT/DOGE;USD/BCH;EUR/HBAR;USDT/BTC;GBP/ATOM;GBP/LTC;EUR/CRV;GBP/LTC;BTC/USDT;GBP/BAT;BTC/CRV;BTC/ALGO;EUR/XTZ;BTC/DASH;BTC/DOT;BTC/COMP;BTC/ETC;EUR/LTC;USD/GNO;USD/BCH;BTC/DOT;USD/SOL;EUR/BTC;USDT/BONK;USD/XTZ;GBP/KNC;USD/LTC;GBP/ETH;USD/BCH;GBP/USDT;USDC/XRP;USDT/ATOM;EUR/XLM;BTC/APE;USD/SOL;BTC/USDC;SGD/ADA;ETH/ETH;GBP/SUPER;USD/ZRX;USD/LINK;EUR/DOGE;EUR/ETC;GBP/AVAX;BTC/LINK;USD/SOL;GBP/LINK;USDT/SHIB;EUR/ALGO;BTC/ADA;GBP/CRV;EUR/CRV;USD/SOL;USD/DOGE;BTC/XLM;USD/DOGE;GBP/XLM;EUR/BAT;ETH/SHIB;USDT/AVAX;EUR/BNB;USD/DASH;USD/MLN;USD/ETH;BTC/BNT;USD/SHIB;USD/ETC;USD/BAT;USD/APE;USDT/BTC;EUR/DOT;GBP/BCH;USD/MANA;EUR/ATOM;BTC/LINK;ETH/ALGO;GBP/HBAR;USD/ADA;BTC/ETH;EUR/DOGE;USDT/USDC;CAD/XRP;EUR/APE;EUR/USDC;AUD/ALGO;USD/DAI;USD/LRC;USD/DOT;EUR/BAT;EUR/XTZ;EUR/IOTX;USD/ADA;USD/DOT;USDT/COMP;USD/ETC;BTC/ATOM;USD/USDC;GBP/USDT;USD/BTC;USD";
        coinbase.pairMode = 3;
        coinbase.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        exchanges.put("Coinbase", coinbase);

        TickerRateSource coinex = new TickerRateSource(17);
        coinex.name = "CoinEx";
        coinex.iconRes = R.drawable.source_coinex;
        coinex.url = "https://api.coinex.com/v2/spot/ticker";

        coinex.homeUrl = "https://www.coinex.com/";
        coinex.defaultPair = "BTC/USDT";
        coinex.fiatCurrencies = "ATOM;USDT/LINK;USDT/LISTA;USDT/ETHW;USDT/LRC;USDT/HBAR;USDT/LSK;USDT/ALGO;USDT/ETH;USDC/XTZ;USDC/SOL;USDC/BOB;USDT/NEO;USDC/DATA;USDT/ZIL;USDT/BSV;USDT/ETC;USDT/XLM;USDC/DOT;USDC/MANA;USDT/BNB;USDC/DAI;USDT/GOAT;USDT/ONG;USDT/DASH;USDC/STEEM;USDT/RON;USDT/XRP;USDC/SHIB;USDT/ONT;USDT/BNT;USDT/GEL;USDT/THETA;USDC/DOT;USDT/SCR;USDT/XEM;USDC/MNT;USDT/DOGE;USDT/BABY;USDT/ZEC;USDC/XEM;USDT/HBAR;USDC/GAS;USDT/DOGE;USDC/ZRX;USDT/DCR;USDT/USDC;USDT/BCH;USDT/TRX;USDC/COMP;USDT/ENJ;USDT/BONK;USDT/AVAX;USDC/SUPER;USDT/KNC;USDT/BTC;USDC/OMG;USDT/ADA;USDC/FUEL;USDT/DASH;USDT/XTZ;USDT/LTC;USDT/A2Z;USDT/XRP;USDT/SOL;USDT/NEO;USDT/LINK;USDC/BTT;USDC/BTC;USDT/ETH;USDT/THETA;USDT/BSV;USDC/APE;USDC/BNB;USDT/CRV;USDT/XLM;USDT/MLN;USDT/XMR;USDT/DGB;USDT/BAT;USDT/NMC;USDT/IOTX;USDT/XMR;USDC/ZEC;USDT/BANANAS31;USDT/ADA;USDT/FARTCOIN;USDT/ETC;USDC/GNO;USDT/TNSR;USDT/LTC;USDC/SNT;USDT/TRX;USDT/QTUM;USDT/WAVES;USDT/ACT;USDT/BCH;USDC/BTT;USDT/ATOM;USDC/AVAX;USDT/SHIB;USDC/ALGO;USDC/XVG;USDT/APE;USDT/BONK;USDC/BCCOIN;USDT/TFUEL;USDT";
        coinex.sourceTag = "cn;tw;us;ru;ja;fr;es;ua;vn;gb;au;ca";
        coinex.sourceNote = "ar;de;en;es;fr;ja;zh;ru;uk;vi";

        coinex.enabled = true;
        coinex.pairMode = 3;
        exchanges.put("CoinEx", coinex);

        TickerRateSource coinjarAu = new TickerRateSource(20);
        coinjarAu.name = "Coinjar AU";
        coinjarAu.iconRes = R.drawable.source_coinjar_au;
        coinjarAu.pairListUrl = "https://api.exchange.coinjar.com/products";
        // The only explicit null url in this block. The per-pair ticker template sits in homeLabel
        // instead, and pairListUrl points at a different host for the product list.
        coinjarAu.url = null;
        coinjarAu.homeLabel = "https://data.exchange.coinjar.com/products/[fromto]/ticker";
        coinjarAu.homeUrl = "https://www.coinjar.com/";
        coinjarAu.defaultPair = "BTC/GBP";
        coinjarAu.sourceTag = "au;gb;nz";
        coinjarAu.sourceNote = "en";
        coinjarAu.fiatCurrencies = "BTC;AUD/BTC;GBP/BTC;USD/BTC;USDC/BTC;DAI/BTC;USDT/ETH;AUD/ETH;GBP/ETH;USD/ETH;USDC/ETH;BTC/ETH;DAI/ETH;USDT/XRP;AUD/XRP;GBP/XRP;USD/XRP;USDC/XRP;BTC/XRP;USDT/LTC;AUD/LTC;GBP/LTC;USD/LTC;USDC/LTC;BTC/LTC;USDT/XLM;AUD/XLM;GBP/XLM;USD/XLM;USDC/ALGO;AUD/ALGO;GBP/ALGO;USD/ALGO;USDC/ADA;AUD/ADA;GBP/ADA;USD/ADA;USDC/ADA;USDT/DOGE;AUD/DOGE;GBP/DOGE;USD/DOGE;USDC/DOGE;BTC/DOGE;USDT/DOT;AUD/DOT;GBP/DOT;USD/DOT;USDC/DOT;USDT/SOL;AUD/SOL;GBP/SOL;USD/SOL;USDC/SOL;BTC/SOL;USDT/XTZ;AUD/XTZ;GBP/XTZ;USD/XTZ;USDC/XTZ;USDT/AVAX;AUD/AVAX;GBP/AVAX;USD/AVAX;USDC/AVAX;USDT/TRX;AUD/TRX;GBP/TRX;USD/TRX;USDC/TRX;USDT/ETC;AUD/ETC;GBP/ETC;USD/ETC;USDC/ETC;USDT/USDC;AUD/USDC;GBP/USDC;USD/BAT;AUD/BAT;GBP/BAT;USD/BAT;USDC/ZRX;AUD/ZRX;GBP/ZRX;USD/ZRX;USDC/DAI;AUD/DAI;GBP/DAI;USD/DAI;USDC/LINK;AUD/LINK;GBP/LINK;USD/LINK;USDC/LINK;USDT/COMP;AUD/COMP;GBP/COMP;USD/COMP;USDC/KNC;AUD/KNC;GBP/KNC;USD/KNC;USDC/BNT;AUD/BNT;GBP/BNT;USD/BNT;USDC/CRV;AUD/CRV;GBP/CRV;USD/CRV;USDC/USDT;AUD/USDT;GBP/USDT;USD/USDT;USDC/LRC;AUD/LRC;GBP/LRC;USD/LRC;USDC/SHIB;AUD/SHIB;GBP/SHIB;USD/SHIB;USDC/SHIB;USDT/APE;AUD/APE;GBP/APE;USD/APE;USDC/MANA;AUD/MANA;GBP/MANA;USD/MANA;USDC/BONK;AUD/BONK;GBP/BONK;USD/BONK;USDC/GBP;AUD/GBP;USD/AUD;USD";
        coinjarAu.pairMode = 3;
        coinjarAu.enabled = true;
        coinjarAu.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        exchanges.put("Coinjar AU", coinjarAu);

        TickerRateSource coinone = new TickerRateSource(21);
        coinone.name = "Coinone";
        coinone.iconRes = R.drawable.source_coinone_kr;
        coinone.url = "https://api.coinone.co.kr/ticker/?currency=all&format=json";
        coinone.homeUrl = "https://coinone.co.kr/";
        coinone.defaultPair = "BTC/KRW";
        coinone.cryptoCurrencies = "BAT/SCR/ZRX/BCH/ISK/ADA/XRP/BABY/XTZ/DOT/SNT/ATOM/SOL/ETC/BNB/ETH/NEO/LISTA/BNT/TRX/AMO/RON/CRV/APE/SHIB/IOTX/WAVES/IOT/BSV/BTC/BTT/ONG/TNSR/ONT/MANA/ALGO/DOGE/HBAR/GAS/BONK/MNT/AVAX/ZIL/COMP/KNC/DATA/USDT/USDC/LINK/QTUM/XLM";
        coinone.fiatCurrencies = "KRW";
        coinone.sourceTag = "kr";
        coinone.sourceNote = "ko;en";
        // Own alias map for this entry, holding the single mapping from IOTA to IOT. No inverse
        // table is built for it, unlike Kraken, whose inverse goes into reverseAliases, and YoBit,
        // whose inverse goes into the shared CurrencyRateLoader.ALIASES.
        coinone.symbolAliases = new HashMap<>();
        coinone.symbolAliases.put("IOTA", "IOT");
        coinone.timestampFormat = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
        coinone.enabled = false;
        exchanges.put("Coinone", coinone);

        TickerRateSource coinw = new TickerRateSource(18);
        coinw.name = "CoinW";
        coinw.iconRes = R.drawable.source_coinw;
        // The request address is another host, with the exchange's endpoint passed as its url
        // query parameter. Responses therefore come back through that host rather than straight
        // from the exchange.
        coinw.url = "https://www.render-proxy.example/render?url=https://api.coinw.com/api/v1/public?command=returnTicker";
        coinw.homeUrl = "https://www.coinw.com/";
        coinw.defaultPair = "BTC/USDT";
        coinw.cryptoCurrencies = "MNT/TRX/DOGE/BCH/ONG/DAI/XRP/TNSR/BNB/BOB/DASH/FUEL/DATA/SOL/COMP/ETC/MANA/KNC/QTUM/ETH/DCR/AVAX/ENJ/ONT/ZRX/THETA/SHIB/OMG/ZIL/SCR/ALGO/ACT/BAT/USDC/DOT/ATOM/MLN/NEO/RON/XLM/BNT/GOAT/CRV/BABY/BSV/APE/ADA/LRC/SMART/ETHW/BONK/BTC/LTC/LINK/BTT/ZEC";
        coinw.fiatCurrencies = "USDT";
        coinw.sourceTag = "cn;tw;us;ru;pt;ja;fr;es";
        coinw.sourceNote = "zh;en;ru;pt;jp;fr;es";
        exchanges.put("CoinW", coinw);

        TickerRateSource cryptoCom = new TickerRateSource(23);
        cryptoCom.name = "Crypto.com";
        cryptoCom.iconRes = R.drawable.source_cryptocom;
        cryptoCom.url = "https://api.crypto.com/v2/public/get-ticker";
        cryptoCom.homeUrl = "https://crypto.com/";
        cryptoCom.sourceTag = "us;kr;zh";
        cryptoCom.sourceNote = "en;ko;zh";
        cryptoCom.defaultPair = "BTC/USDT";
        cryptoCom.fiatCurrencies = "LINK;BTC/NEO;USDT/ETH;USDT/LTC;USDT/BAT;USD/DATA;USD/DOT;USD/SHIB;USD/GAS;USD/ONT;USD/USDT;USD/XRP;EUR/LINK;USDT/DAI;USD/ALGO;USD/ETC;USDT/DGB;USD/BONK;USDT/ETH;USD/ACT;USD/BTC;USD/ADA;BTC/CRV;USD/A2Z;USD/ETH;BTC/DOT;USDT/BCH;BTC/LINK;USD/TFUEL;USDT/BONK;USD/DOGE;EUR/KNC;USD/TFUEL;USD/CRV;USDT/FARTCOIN;USD/LSK;USD/XLM;USDT/MLN;USD/DOGE;USDT/SUPER;USD/AVAX;USD/ATOM;USD/LRC;USDT/SHIB;USDT/XRP;USDT/ETH;EUR/MANA;USD/GOAT;USDT/ETC;USD/XRP;BTC/SOL;USD/IOTX;USD/NEO;USD/XTZ;USDT/BTC;USDT/XRP;USD/XLM;USD/BTC;EUR/COMP;USD/AVAX;USDT/ENJ;USDT/LTC;USD/XTZ;USD/GNO;USD/QTUM;USD/ADA;USDT/ENJ;USD/DOGE;USD/BCH;USDT/SOL;ETH/SOL;BTC/DOGE;BTC/ETHW;USD/COMP;USDT/LRC;USD/ADA;EUR/ATOM;USDT/ALGO;USDT/GOAT;USD/APE;USD/ADA;USD/BCH;USD/ONG;USD/ALGO;BTC/ATOM;BTC/THETA;USDT/SOL;EUR/TNSR;USD/SOL;USDT/ZRX;USD/AVAX;BTC/ZIL;USD/HBAR;USDT/HBAR;USD/BAT;USDT/BNT;USD/EUR;USDT/SUPER;USDT/THETA;USD/LTC;BTC/APE;USDT";
        cryptoCom.pairMode = 3;
        cryptoCom.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        exchanges.put("Crypto.com", cryptoCom);

        TickerRateSource exmo = new TickerRateSource(24);
        exmo.name = "EXMO";
        exmo.iconRes = R.drawable.source_exmo;
        exmo.url = "https://api.exmo.com/v1/ticker/";
        // Same homeUrl/description split as CEX.IO: homeUrl carries a query parameter, and
        // description holds the plain address.
        exmo.homeUrl = "https://exmo.com/?ref=REFERRAL_ID";
        exmo.description = "https://exmo.com/";
        exmo.sourceTag = "gb";
        exmo.sourceNote = "en;es;fr;de;it;pt;ro;zh;ru;uk;pl;tr";
        exmo.defaultPair = "BTC/EUR";
        exmo.fiatCurrencies = "TRX;EUR/TRX;USDC/USDT;UAH/ZRX;USDT/ADA;USD/BTC;EUR/TRX;USDT/ADA;USDC/DOGE;USDT/ETH;DAI/SHIB;USDC/ETH;USD/SOL;USDC/DOGE;USD/FARTCOIN;USDT/SHIB;USDT/BCH;USDC/TRX;USD/SOL;USDT/BCH;USDT/BTC;PLN/ALGO;USDC/EXM;USDT/USDC;EUR/ETC;USD/ATOM;EUR/ETH;EUR/WAVES;USDT/ALGO;USDT/EXM;USDC/USDT;DAI/DOT;USDC/ETC;USDT/USDT;USD/ADA;USDT/LTC;USD/NEO;USD/WAVES;ETH/LTC;ETH/ETC;USDC/ACT;USDT/USDC;PLN/ETH;PLN/ALGO;EUR/XTZ;USDT/ATOM;USD/USDC;USDT/USDC;USD/DOT;USDT/DOT;USD/MANA;USDT/XRP;USD/GAS;USDT/BCH;USD/BTC;UAH/MANA;USDC/XRP;USDC/BTC;USDT/LTC;USDT/USDT;EUR/QTUM;USDT/XTZ;USDC/BTC;USDC/XRP;USDT/LTC;USDC/ETH;USDT/LINK;USDC/ATOM;USDT/XLM;USDC/NEO;USDT/BTC;DAI/USDT;BRL/BTC;USD/DOGE;USDC/LINK;USDT/XLM;USDT/XRP;EUR/ATOM;USDC/ETH;USDC/ETH;BTC/DOGE;EUR/GOAT;USDT/CRV;USDT/SHIB;USD/ZEC;USDT/ETH;UAH/USDT;PLN";
        exmo.pairMode = 3;
        exmo.timestampFormat = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
        // EXMO is the only entry that assigns buyField, sellField and timeField; every other
        // source leaves these three unset.
        exmo.buyField = "buy_price";
        exmo.sellField = "sell_price";
        exmo.timeField = "updated";
        exchanges.put("EXMO", exmo);

        TickerRateSource gateIo = new TickerRateSource(25);
        gateIo.name = "Gate.io";
        gateIo.iconRes = R.drawable.source_gateio;
        gateIo.url = "https://data.gate.io/api2/1/tickers";
        gateIo.homeUrl = "https://gate.io/";
        gateIo.defaultPair = "ETH/BTC";
        gateIo.sourceTag = "hk;cn;tw;sg";
        gateIo.sourceNote = "en;zh;ko";
        gateIo.fiatCurrencies = "WAVES;BTC/DASH;USDT/TRX;GUSD/IOTX;USDT/BYN;USDT/ZEC;USDT/FARTCOIN;USDT/BTG;USDT/REP;USDT/XRP;GUSD/BNT;USDT/DATA;USDT/NEO;BTC/XEM;USDT/BDT;USDT/ZIL;USDT/DGB;USDT/MAD;USDT/XRP;BTC/ONT;USDT/ONT;USDC/BABY;USDT/HBAR;USDT/ETH;BTC/LTC;USDT/LTC;USDC/AVAX;ETH/LSK;USDT/BANANAS31;USDT/XLM;USDT/ALGO;USDC/ALGO;USDT/SCR;USDT/DOGE;BTC/BNB;GUSD/TTD;USDT/ACT;USDT/DOT;BTC/DOT;USDT/DOT;USDC/DOGE;USDT/BCH;USDT/THETA;USDT/BCH;USDC/DOGE;USDC/FUEL;USDT/COMP;USDT/AVAX;USDT/ONG;USDT/AVAX;USDC/WXT;USDT/WAVES;USDT/ATOM;BTC/ISK;USDT/BOB;USDT/DAI;USDT/ADA;USDT/ADA;USDC/SMART;USDT/SUPER;USDT/TNSR;USDC/TNSR;USDT/XRP;USDC/XRP;USDT/BNB;BTC/ENJ;USDT/CRV;ETH/MANA;USDT/ETC;ETH/CRV;USDT/INK;QTUM/TUSD;USDT/XLM;BTC/CRV;USDC/AE;USDT/BONK;USDC/STEEM;USDT/BTT;USDT/LRC;USDT/KNC;USDT/A2Z;USDT/ETH;GUSD/TRX;USDC/GAS;USDT/TRX;USDT/ETC;USDT/BTC;GUSD/RON;USDT/ZRX;USDT/ETHW;USDT/GRIN;USDT/LISTA;USDT/GOAT;USDT/USDC;USDT/SOL;USDT/BAT;USDT/SOL;USDC/LTC;BTC/CAD;USDT/QTUM;BTC/GUSD;USDT/ETH;USDT/ETH;USDC/QTUM;USDT/BCCOIN;USDT/BTC;USDC/BTC;USDT/SHIB;USDT/SHIB;USDC/SOL;GUSD/SNT;USDT/APE;USDT/ATOM;USDT/ATOM;USDC/BONK;USDT/ADA;GUSD/ABT;USDT/GNO;USDT/MNT;USDT/ADA;BTC/DCR;USDT/LINK;ETH/FDUSD;USDT/NEO;USDT/NEO;USDC/TFUEL;USDT/CRV;BTC/XTZ;USDT/MLN;USDT/BSV;USDT/BNB;USDC/BNB;USDT/LINK;USDC/LINK;USDT";
        gateIo.pairMode = 3;
        gateIo.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        exchanges.put("Gate.io", gateIo);

        TickerRateSource gemini = new TickerRateSource(26);
        gemini.name = "Gemini";
        gemini.iconRes = R.drawable.source_gemini;
        gemini.url = "https://api.gemini.com/v1/pubticker/";
        // Gemini, Kraken and YoBit are the only entries that assign a separator: a hyphen here and
        // for YoBit, and a comma for Kraken.
        gemini.separator = "-";
        gemini.homeUrl = "https://gemini.com/";
        gemini.sourceTag = "us";
        gemini.sourceNote = "en";
        gemini.defaultPair = "BTC/USD";
        gemini.fiatCurrencies = "APE;USD/ATOM;USD/AUD;USD/AVAX;USD/BAT;USD/BCH;USD/BNB;USD/BONK;USD/BTC;EUR/BTC;GBP/BTC;SGD/BTC;USD/COMP;USD/CRV;USD/DAI;USD/DOGE;BTC/DOGE;ETH/DOGE;USD/DOT;USD/ETH;BTC/ETH;EUR/ETH;GBP/ETH;SGD/ETH;USD/EUR;USD/FARTCOIN;USD/GOAT;USD/GUSD;GBP/GUSD;SGD/GUSD;USD/IOTX;USD/LINK;BTC/LINK;ETH/LINK;USD/LRC;USD/LTC;BTC/LTC;ETH/LTC;USD/MANA;USD/SHIB;USD/SOL;BTC/SOL;ETH/SOL;USD/TRX;USD/USDC;USD/USDT;USD/XRP;USD/XTZ;USD/ZEC;USD";
        gemini.pairMode = 3;
        exchanges.put("Gemini", gemini);

        TickerRateSource hashkeyGlobal = new TickerRateSource(27);
        hashkeyGlobal.name = "HashKey Global";
        hashkeyGlobal.iconRes = R.drawable.source_hashkey;
        hashkeyGlobal.url = "https://api-glb.hashkey.com/quote/v1/ticker/price";
        hashkeyGlobal.homeUrl = "https://global.hashkey.com/en-US/";
        hashkeyGlobal.defaultPair = "BTC/USDT";
        hashkeyGlobal.cryptoCurrencies = "SCR/ADA/BNB/ETH/DOGE/TRX/IOTX/LINK/LTC/USDC/BTT/KCS/AVAX/SOL/BTC/XRP";
        hashkeyGlobal.fiatCurrencies = "USDT";
        hashkeyGlobal.sourceTag = "cn;hk";
        hashkeyGlobal.sourceNote = "en;zh";
        hashkeyGlobal.enabled = false;
        exchanges.put("HashKey Global", hashkeyGlobal);

        TickerRateSource hitbtc = new TickerRateSource(28);
        hitbtc.name = "HitBTC";
        hitbtc.iconRes = R.drawable.source_hitbtc;
        hitbtc.pairListUrl = "https://api.hitbtc.com/api/3/public/symbol";
        hitbtc.url = "https://api.hitbtc.com/api/2/public/ticker";
        hitbtc.homeUrl = "https://hitbtc.com/";
        hitbtc.defaultPair = "ETH/BTC";
        hitbtc.sourceTag = "hk;cn;tw;sg";
        hitbtc.sourceNote = "en;zh;ja;ko";
        hitbtc.fiatCurrencies = "MNT;USDT/ALGO;USDC/ENJ;BTC/FDUSD;USDT/REP;BTC/MANA;BTC/LRC;USDC/COMP;BTC/ETHW;USDC/BNB;ETH/BNT;USDC/BSV;USDC/QTUM;USDC/SHIB;BTC/LTC;USDC/LINK;BTC/MLN;BTC/BCN;BTC/XVG;USDC/DOT;USDC/TRX;USDC/BNB;BTC/KCS;BTC/WAVES;BTC/ONT;USDC/CRV;USDC/ADA;USDC/XEM;BTC/COMP;USDC/RON;USDT/ETH;BTC/DATA;USDT/ONT;BTC/ENJ;USDT/SNT;USDC/SHIB;USDC/THETA;USDC/APE;USDC/BSV;BTC/GOAT;USDT/XLM;BTC/LINK;USDC/KCS;USDC/DGB;USDC/OMG;BTC/BAT;BTC/WAVES;USDC/TRX;BTC/LISTA;USDT/XVG;BTC/ETC;BTC/HBAR;USDC/BTG;USDC/REP;ETH/SNT;BTC/ZRX;BTC/IOTX;BTC/GAS;BTC/AE;BTC/TFUEL;BTC/AVAX;USDC/DGB;BTC/QTUM;BTC/KNC;USDC/ALGO;BTC/ADA;BTC/ETH;USDC/ATOM;USDC/LRC;USDT/KCS;USDT/LRC;BTC/BONK;USDT/IOTX;USDT/ZRX;USDC/TNSR;USDT/SOL;ETH/BNT;BTC/SOL;BTC/XTZ;USDC/ADA;ETH/TFUEL;USDC/MANA;USDC/XRP;USDC/APE;USDT/FARTCOIN;USDT/REP;USDT/ZEC;BTC/SNT;ETH/XEM;USDC/HBAR;BTC/DATA;BTC/CRV;BTC/NEO;USDC/BANANAS31;USDT/A2Z;USDT/THETA;BTC/APE;BTC/TRX;ETH/ATOM;BTC/NEO;BTC/XLM;USDC/ETHW;USDT/XRP;BTC/AVAX;USDT/BTT;USDC/OMG;USDC/DCR;BTC/XTZ;BTC/XRP;USDT/XMR;BTC/LTC;BTC/DASH;BTC/BCH;BTC/BTC;USDC/BCN;ETH/BTT;USDT/BTG;ETH/DOT;BTC/BNB;USDC/SOL;USDC/KNC;BTC/BAT;USDC/BTG;BTC/BCH;USDC/AVAX;BTC/ONG;BTC/LSK;USDT/GNO;BTC";
        hitbtc.pairMode = 3;
        hitbtc.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        exchanges.put("HitBTC", hitbtc);

        // The only HtxRateSource, built with the no-argument constructor. The rest of its setup
        // follows the same field-by-field pattern and semicolon fiatCurrencies form with pairMode
        // 3.
        HtxRateSource htx = new HtxRateSource();
        htx.name = "HTX";
        htx.iconRes = R.drawable.source_htx;
        htx.url = "https://api.huobi.pro/market/tickers";
        htx.homeUrl = "https://www.htx.com/";
        htx.sourceTag = "hk;cn;tw;sg;kr;jp";
        htx.sourceNote = "en;zh;ko;ja";
        htx.defaultPair = "BTC/USDT";
        htx.fiatCurrencies = "LISTA;USDT/BTC;USDT/XTZ;USDT/BABY;USDT/BONK;USDT/EGP;USDT/ETC;USDT/ALGO;USDT/SUPER;USDT/DOGE;BTC/BNT;USDT/LRC;USDT/SBD;USDT/ETH;USDT/DGB;USDT/XVG;USDT/DOGE;USDT/ETH;BTC/MANA;USDT/XMR;USDT/MNT;USDT/SCR;USDT/AVAX;USDT/KNC;USDT/ZIL;USDT/IOTX;USDT/ADA;USDT/STEEM;USDT/ADA;BTC/XLM;USDT/BTT;USDT/BTC;USDC/NEO;USDT/COMP;USDT/SHIB;USDT/THETA;USDT/ZRX;USDT/TNSR;USDT/USDC;USDT/HBAR;USDT/LINK;USDT/ONT;USDT/LTC;USDT/GAS;USDT/GNO;USDT/XRP;USDT/APE;USDT/XRP;BTC/DASH;USDT/LSK;USDT/ATOM;USDT/ZEC;USDT/BANANAS31;USDT/TRX;ETH/QTUM;USDT/WAVES;USDT/BCH;USDT/DAI;USDT/BNB;USDT/GOAT;USDT/ETHW;USDT/SNT;USDT/ENJ;USDT/TUSD;USDT/A2Z;USDT/DOT;USDT/ETH;USDC/TRX;USDT/LTC;BTC/SOL;BTC/TRX;BTC/DCR;USDT/BAT;USDT/SOL;USDT/MLN;USDT/FARTCOIN;USDT/BSV;USDT/CRV;USDT";
        htx.pairMode = 3;
        htx.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        exchanges.put("HTX", htx);

        TickerRateSource korbit = new TickerRateSource(29);
        korbit.name = "Korbit";
        korbit.iconRes = R.drawable.source_korbit_kr;
        korbit.url = "https://api.korbit.co.kr/v1/ticker/detailed/all";
        korbit.homeUrl = "https://korbit.co.kr/";
        korbit.defaultPair = "BTC/KRW";
        korbit.cryptoCurrencies = "THETA/DOT/DOGE/XRP/SHIB/SOL/BTT/ATOM/TRX/APE/ETC/RON/MANA/BNB/BTC/BNT/XLM/ZIL/AVAX/ETH/MNT/BAT/COMP/BCH/GNO/LRC/LINK/ENJ/QTUM/BONK/USDT/FDUSD/ALGO/ISK/CRV/ADA/HBAR/USDC/XTZ/BSV";
        korbit.fiatCurrencies = "KRW";
        korbit.sourceTag = "kr";
        korbit.sourceNote = "ko;en";
        exchanges.put("Korbit", korbit);

        // ExchangeRateSource entries built with an integer use 0 through 8 plus 10, each once:
        // Kraken 0, KuCoin 1, LBank 2, MEXC 3, OKX 4, Poloniex 5, Toobit 6, Weex 7, WhiteBIT 8,
        // Zondacrypto 10. The Yahoo entry uses the constructor without one.
        ExchangeRateSource kraken = new ExchangeRateSource(0);
        kraken.name = "Kraken";
        kraken.iconRes = R.drawable.source_kraken;
        kraken.url = "https://api.kraken.com/0/public/Ticker";
        kraken.homeUrl = "https://www.kraken.com/";
        kraken.sourceTag = "us";
        kraken.sourceNote = "en;jp";
        kraken.defaultPair = "BTC/USD";
        kraken.fiatCurrencies = "BONK;EUR/DASH;USD/EUR;CAD/BTC;CHF/XMR;USD/COMP;USD/APE;EUR/XRP;AUD/EUR;CHF/SHIB;EUR/USD;JPY/ETH;DAI/ACT;EUR/TRX;USD/ATOM;GBP/OMG;USD/LTC;ETH/XMR;BTC/ATOM;BTC/DOGE;BTC/TNSR;EUR/AVAX;EUR/ETH;CHF/ETH;BTC/USDT;USD/ALGO;EUR/ALGO;ETH/LINK;USD/RON;USD/DOT;JPY/ETH;USD/BTT;USD/LRC;USD/XLM;GBP/GNT;BTC/BABY;USD/USDT;EUR/DOGE;EUR/BOB;EUR/ZRX;ETH/ENJ;USD/EUR;GBP/USD;BRL/AUD;USD/BCH;ETH/EUR;BRL/ZRX;EUR/DOGE;AUD/SOL;USD/XRP;ETH/REP;USD/DOGE;GBP/DASH;EUR/SOL;ETH/SOL;EUR/ETH;JPY/DOT;BTC/XLM;USD/ETC;ETH/USDT;JPY/XRP;GBP/BONK;USD/DOGE;CAD/BTC;USD/LTC;JPY/AUD;JPY/LSK;EUR/LINK;BTC/TNSR;USD/XTZ;USD/SOL;AUD/USDC;USD/BNB;EUR/BTC;DAI/DOT;GBP/LINK;GBP/ZEC;EUR/USDT;AUD/SHIB;USD/XLM;BTC/OMG;EUR/ALGO;USD/KNC;EUR/RON;EUR/XRP;CAD/ETH;EUR/AVAX;USD/USDT;BRL/BOB;USD/ADA;USD/ZRX;USD/ENJ;ETH/ENJ;EUR/GNT;ETH/MANA;BTC/BCH;USD/GNT;EUR/ETH;AUD/USDC;AUD/ATOM;USD/ETH;CAD/XRP;EUR/ETC;USD/GNT;USD/LTC;CHF/BTC;EUR/LINK;JPY/USDT;CAD/REP;EUR/DAI;EUR/LINK;AUD/USDC;EUR/LTC;EUR/EUR;USD/SOL;BTC/LSK;USD/BNB;USD/BCH;GBP/BTT;EUR/BCH;BTC/MANA;EUR/SOL;GBP/CRV;EUR/USDT;GBP/XLM;EUR/GNO;EUR/ETC;BTC/BAT;EUR/BNT;EUR/HBAR;EUR/ZEC;USD/MNT;EUR/KNC;USD/BTC;AUD/MLN;EUR/BTC;JPY/QTUM;USD/BCH;CHF/ADA;EUR/GOAT;EUR/TRX;BTC/XRP;CHF/ADA;ETH/DOT;USD/ETH;GBP/COMP;EUR/LTC;GBP/ADA;AUD/USDT;CHF/XRP;USD/EUR;JPY/BCH;EUR/XRP;BTC/ATOM;ETH/APE;USD/ZRX;BTC/USD;CHF/ATOM;EUR/BAT;USD/MANA;USD/CRV;USD/LTC;USD/ACT;USD/BCH;AUD/ETC;EUR/GNO;USD/TRX;ETH/XMR;EUR/DAI;USD/TRX;EUR/GOAT;USD/SOL;CAD/LINK;EUR/USDC;CHF/BCH;JPY/COMP;BTC/MLN;USD/MNT;USD/LINK;ETH/LTC;AUD/DOGE;USD/BTC;CAD/LTC;BTC/QTUM;EUR/BTC;BRL/XTZ;EUR/USD;CAD/USDC;CAD/BABY;EUR/DOT;ETH/EUR;AUD/ALGO;BTC/ADA;GBP/DOT;EUR/LRC;EUR/BTC;GBP/ALGO;GBP/ETH;BRL/ADA;BTC/GBP;USD/HBAR;USD/MLN;BTC/BNT;USD/USDC;GBP";
        kraken.pairMode = 3;
        // Maps each symbol as Kraken writes it to the code used elsewhere, per the comments on
        // these lines: XBT to BTC and XDG to DOGE.
        kraken.symbolAliases = new HashMap<String, String>();
        kraken.symbolAliases.put("XBT", "BTC");
        kraken.symbolAliases.put("XDG", "DOGE");  // Kraken uses XDG for DOGE
        // Filled by the loop below from symbolAliases, so it must come after every
        // symbolAliases.put. An alias added after the loop would have no reverse entry.
        kraken.reverseAliases = new HashMap<String, String>();
        // reverse lookup: symbol -> Kraken alias
        for (String key : kraken.symbolAliases.keySet()) {
            // Swaps key and value, so XBT->BTC gives BTC->XBT and XDG->DOGE gives DOGE->XDG. If
            // two aliases ever shared one symbol, the one reached last in HashMap iteration would
            // win, and that order is unspecified.
            kraken.reverseAliases.put(kraken.symbolAliases.get(key), key);
        }
        kraken.timestampFormat = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
        kraken.separator = ",";
        exchanges.put("Kraken", kraken);

        ExchangeRateSource kucoin = new ExchangeRateSource(1);
        kucoin.name = "KuCoin";
        kucoin.iconRes = R.drawable.source_kucoin;
        kucoin.url = "https://api.kucoin.com/api/v1/market/allTickers";
        kucoin.homeUrl = "https://www.kucoin.com/";
        kucoin.sourceTag = "hk;cn;tw;sg";
        kucoin.sourceNote = "en;kr;pt;nl;de;es;tr;ru;ja;zh;vr;vi";
        kucoin.defaultPair = "BTC/USDT";
        kucoin.fiatCurrencies = "NEO;BTC/KNC;USDT/BONK;USDT/BCH;USDC/ETC;USDT/BCH;USDT/ETC;USDC/ETH;DAI/GAS;USDT/TRX;USDT/DATA;USDT/ETC;ETH/XMR;ETH/DOGE;USDC/MNT;USDT/DOGE;USDT/KCS;ETH/ALGO;ETH/NEO;USDT/MANA;ETH/USDC;USDT/DOT;USDT/BNB;KCS/DOT;USDC/BTC;USDC/BTC;USDT/AVAX;BTC/APE;USDT/APE;USDC/ATOM;BTC/ADA;USDC/BNB;BTC/ADA;USDT/TUSD;USDT/USDT;USDC/SOL;KCS/BTT;USDT/ZEC;USDT/IOTX;ETH/BABY;USDT/ADA;KCS/TTD;USDT/USDT;EUR/BCH;BTC/HBAR;BTC/XMR;USDT/ADA;BTC/SCR;USDT/XMR;USDC/ONT;BTC/KNC;BTC/BTC;EUR/DASH;BTC/IOTX;BTC/ZRX;USDT/ETH;BTC/FARTCOIN;USDC/GOAT;USDT/ATOM;USDC/ETH;BRL/FARTCOIN;USDT/DOGE;BTC/ATOM;USDT/MANA;USDT/LTC;ETH/TRX;BTC/XLM;BTC/BTG;USDT/DOT;BTC/DCR;USDT/DOGE;KCS/ETH;USDT/XMR;BTC/USDC;EUR/SUPER;USDT/WAX;USDT/BTC;DAI/FUEL;USDT/ETH;USDC/AVAX;USDC/AVAX;USDT/DOT;KCS/LINK;BTC/ATOM;ETH/LSK;USDT/XRP;USDC/QTUM;USDT/XRP;ETH/SOL;USDT/SHIB;DOGE/XLM;ETH/SOL;USDC/XRP;USDT/BNB;USDT/BNB;USDC/CRV;USDT/TNSR;USDT/HBAR;USDC/KCS;BTC/LTC;USDC/ENJ;ETH/KNC;ETH/TFUEL;USDT/WAVES;BTC/SHIB;USDT/ALGO;BTC/SHIB;USDC/THETA;USDT/HBAR;USDT/A2Z;USDT/LINK;USDC/LTC;USDT/USDT;DAI/LINK;USDT/XTZ;USDT/BTC;BRL/ETHW;USDT/ETH;EUR/LTC;BTC/DGB;USDT/LRC;USDT/USDT;BRL/TRX;ETH/ONT;USDT/BOB;USDT/XLM;USDC/ONT;ETH/XLM;USDT/BAT;USDT/XEM;USDT/ZEC;BTC/IOTX;USDT/KCS;USDT/XTZ;BTC/DASH;ETH/ZIL;USDC/KCS;USDC/ALGO;USDC/ZIL;USDT/COMP;USDT/ALGO;USDT/WAVES;USDT/ZIL;ETH/ETC;BTC/DASH;USDT/ENJ;USDT/TRX;USDC/LTC;KCS/LISTA;USDT/XRP;KCS/XRP;BTC";
        kucoin.pairMode = 3;
        kucoin.enabled = true;
        exchanges.put("KuCoin", kucoin);

        ExchangeRateSource lbank = new ExchangeRateSource(2);
        lbank.name = "LBank";
        lbank.iconRes = R.drawable.source_lbank;
        lbank.url = "https://api.lbank.info/v2/supplement/ticker/price.do";
        lbank.homeUrl = "https://www.lbank.info/";
        lbank.defaultPair = "BTC/USDT";
        lbank.fiatCurrencies = "FARTCOIN;USDT/ZIL;USDT/BABY;USDT/HBAR;USDT/LTC;USDT/LTC;USDC/SCR;USDT/DOT;USDT/DOT;USDC/TRX;ETH/BCH;USDT/AVAX;USDT/WXT;USDT/TNSR;USDT/XRP;USDC/XRP;USDT/MANA;USDT/TRX;USDC/GAS;USDT/TRX;USDT/ETC;USDT/LISTA;USDT/ETH;USDT/ETH;USDC/BTC;USDC/BTC;USDT/SHIB;USDT/SHIB;USDC/ATOM;USDT/BONK;USDT/MNT;USDT/MLN;USDT/BNB;USDT/IOTX;USDT/BNT;USDT/DGB;USDT/BANANAS31;USDT/XLM;USDT/ALGO;USDT/BTC;DAI/ACT;USDT/DOGE;USDT/THETA;USDT/ALL;USDT/ETH;DAI/COMP;USDT/DAI;USDT/ADA;USDT/CRV;USDT/LRC;USDT/A2Z;USDT/USDC;USDT/SOL;USDT/SOL;USDC/QTUM;USDT/APE;USDT/NEO;USDT/XTZ;USDT/LINK;USDT";
        lbank.sourceTag = "us;ca;au;gb;es;pt;br;pl;id;fi;vn;in;ro;ua;nl;jp;cn";
        lbank.sourceNote = "en;es;pt;de;fr;it;pl;id;fi;vi;hi;ro;ar;uk;nl;ja;zh";
        lbank.enabled = false;
        lbank.pairMode = 3;
        exchanges.put("LBank", lbank);

        ExchangeRateSource mexc = new ExchangeRateSource(3);
        mexc.name = "MEXC";
        mexc.iconRes = R.drawable.source_mexc;
        mexc.url = "https://api.mexc.com/api/v3/ticker/24hr";
        mexc.homeUrl = "https://www.mexc.com/";
        mexc.defaultPair = "BTC/USDT";
        mexc.fiatCurrencies = "BNT;USDT/HBAR;USDT/SNT;USDT/PPC;USDT/XMR;USDT/SOL;USDT/BOB;USDC/USDC;BRL/GEL;USDT/EUR;USDT/GOAT;USDT/TRX;USDC/CRV;USDT/LTC;USDC/BANANAS31;USDC/APE;USDT/PKR;USDT/AVAX;USDT/ADA;USDT/OMG;USDT/EUR;USDC/LINK;USDT/MANA;USDT/SCR;USDT/ALGO;USDT/ONT;USDT/SHIB;USDC/IOTX;USDT/TRX;USDT/DCR;USDT/ATOM;USDC/MLN;USDT/WAVES;USDC/HBAR;USDC/ETH;USDC/ETHW;USDT/DOGE;USDT/ZIL;USDT/AVAX;USDC/SMART;USDT/TTD;USDT/MNT;USDC/BCH;USDT/XRP;USDT/XTZ;USDC/XMR;USDC/DOT;USDT/DOT;USDC/BCH;USDC/TFUEL;USDT/MNT;USDT/NEO;USDC/BABY;USDT/A2Z;USDT/XTZ;USDT/BABY;USDC/LISTA;USDT/MXN;USDT/ZRX;USDT/BNB;USDT/BANANAS31;USDT/LINK;USDC/BAT;USDT/ENJ;USDC/ACT;USDT/ATOM;USDT/COP;USDT/ETC;USDC/ETC;USDT/DASH;USDC/ETH;USDT/XVG;USDC/XLM;USDT/XLM;USDC/TNSR;USDC/FARTCOIN;USDT/SOL;USDC/WXT;USDT/AE;USDT/RON;USDT/BONK;USDT/QTUM;USDT/BSV;USDT/CRV;USDC/WAVES;USDT/ADA;USDC/ALGO;USDC/DOGE;USDC/STEEM;USDT/XVG;USDT/ARS;USDT/BONK;USDC/QTUM;USDC/USDC;USDT/TNSR;USDT/GNO;USDT/SHIB;USDT/XRP;USDC/PLN;USDT/ZEC;USDC/COMP;USDT/ONG;USDT/USDC;EUR/FARTCOIN;USDC/BRL;USDT/BTG;USDT/BCCOIN;USDT/BTC;USDC/DAI;USDT/FUEL;USDT/KCS;USDT/COMP;USDC/VES;USDT/MAD;USDT/BTC;USDT/GAS;USDT/ZEC;USDT/APE;USDC/BOB;USDT/KNC;USDT/NEO;USDT/ACT;USDC/BTT;USDT/LTC;USDT/LRC;USDT/BNB;USDC/DASH;USDT/ENJ;USDT";
        mexc.sourceTag = "hk;cn;tw;sg;lt;us;ru;de;pt;fr;it;ua;pl;es;ro;vn;ja";
        mexc.sourceNote = "en;zh;ja;vi;ru;tr;uk;es;pt;it;de:fr;ar;bg;dk;cs;fi;iv;ms;no;pl;nl;ro;sv";
        mexc.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        mexc.pairMode = 3;
        exchanges.put("MEXC", mexc);

        // This entry never assigns sourceTag, so it keeps whatever the constructor sets, and its
        // sourceNote is a single language code.
        ExchangeRateSource whitebit = new ExchangeRateSource(8);
        whitebit.name = "WhiteBIT";
        whitebit.iconRes = R.drawable.source_whitebit;
        whitebit.url = "https://whitebit.com/api/v4/public/ticker";
        whitebit.homeUrl = "https://whitebit.com/";
        whitebit.defaultPair = "BTC/USD";
        whitebit.sourceNote = "en";
        whitebit.fiatCurrencies = "BTC;TRY/ADA;USD/BTC;EUR/BTC;PLN/BCH;TRY/BCH;EUR/ETH;EUR/ETH;TRY/DOGE;BTC/USDT;USD/ALGO;BTC/LTC;EUR/DAI;USDT/LTC;TRY/XRP;USDC/XRP;USDT/ADA;BTC/TNSR;USDT/HBAR;BTC/BNB;USDT/TNSR;EUR/XLM;UAH/TNSR;TRY/BNB;USDC/TRX;EUR/XLM;EUR/DASH;USDT/TRX;TRY/XLM;TRY/TRX;ETH/SOL;USDC/DOGE;USD/SOL;USDT/DOT;TRY/XMR;USDT/DOT;EUR/ETH;KZT/IOTX;USDC/LINK;BTC/MANA;USDT/MANA;EUR/ETC;BTC/MANA;TRY/QTUM;USDT/IOTX;USDT/ETH;USDT/XRP;TRY/XRP;EUR/ETH;USDC/VNT;USDC/ENJ;USDT/THETA;BTC/SHIB;USDC/MANA;BTC/LINK;TRY/SHIB;USDT/LINK;EUR/ALGO;USDC/SCR;USDT/ALGO;USDT/ACT;USDT/NEO;BTC/DOT;USDT/STEEM;USDT/CRV;BTC/CRV;USDC/ATOM;USDT/XLM;USDC/XLM;USDT/ATOM;USDC/BNT;USDT/BCH;UAH/CRV;USDT/ETH;UAH/SOL;BTC/BTC;KZT/LRC;USDC/ATOM;EUR/ATOM;TRY/DOT;USDC/APE;USDT/TUSD;USDT/APE;USDC/LRC;USDT/ETH;PLN/BONK;USDT/BNB;BTC/BTC;USDT/LTC;USDT/BTC;USDC/LTC;USDC/SOL;USD/BTT;USDT/AVAX;BTC/USDT;GBP/ZEC;USDT/TRX;USDC/TRX;USDT/LTC;BTC/DOGE;USDT/ETH;USD/BCH;USDC/HBAR;EUR/BCH;USDT/BONK;USDC/ADA;EUR/ADA;TRY/GNO;USDT/ATOM;BTC/XRP;BTC/USDT;EUR/ETC;UAH/USDT;TRY/XTZ;BTC/BTC;USD/DOGE;USDC/ETH;TUSD/DOGE;EUR/SHIB;USD/DOGE;TRY/GNO;USDC/USDT;PLN/ETC;TRY/TNSR;BTC/ETC;EUR/APE;TRY/APE;EUR/BTC;GBP/COMP;USDT/ZEC;BTC/ETC;USDT/LTC;USD/ETC;USDC/XTZ;USDT/USDT;KZT/KNC;USDT/XRP;USD/USDC;TRY/XTZ;USDC/ADA;UAH/AVAX;USDC/AVAX;USDT/XLM;BTC/ONT;USDT/USDT;UAH/ZRX;USDT/SOL;UAH/BONK;TRY/THETA;USDT/NEO;EUR/CRV;TRY/SUPER;USDC/USDC;EUR/ZIL;USDT/SUPER;USDT/THETA;USDC/TRX;BTC/COMP;EUR/BAT;USDT/ETH;GBP/SHIB;UAH/USDC;USDT/APE;BTC/BTC;UAH/BTC;TUSD/NEO;USDT/RON;USDT/DOT;BTC/NEO;USDC/GOAT;USDT/BABY;USDC/BNB;TRY/BABY;USDT/BNB;EUR/ADA;USDC/SHIB;TRY/SHIB;EUR/LTC;UAH/ADA;USDT/AVAX;TRY/AVAX;EUR/SOL;TRY/ALGO;EUR/SOL;EUR/USDT;CZK/NEO;UAH/HBAR;USDC/ETHW;USDT/LINK;USDC/BCH;BTC/HBAR;USDT/LINK;USDT/ETH;BTC";
        whitebit.pairMode = 3;
        whitebit.enabled = false;
        exchanges.put("WhiteBIT", whitebit);

        ExchangeRateSource okx = new ExchangeRateSource(4);
        okx.name = "OKX";
        okx.iconRes = R.drawable.source_okx;
        okx.url = "https://www.okx.com/api/v5/market/tickers?instType=SPOT";
        okx.homeUrl = "https://www.okx.com/";
        okx.sourceTag = "de;us;gb;ru;ua;hk;vn;cn;tw;sg";
        okx.sourceNote = "en;de;zh;fr;ru;vi;id;tr;it;pl;es;uk;cs;ro";
        okx.defaultPair = "BTC/USDT";
        okx.fiatCurrencies = "KNC;USDT/XRP;USD/BONK;USDC/ATOM;USD/BONK;USDT/BCH;USDC/ETC;USDT/XLM;USD/BCH;USDT/ETC;USDC/GAS;USDT/TRX;USDT/XTZ;USD/SCR;USD/LINK;EUR/BNB;USD/DOGE;USDC/DOGE;USDT/ACT;TRY/NEO;USDC/ETC;EUR/MANA;EUR/NEO;USDT/BNT;USDT/USDC;USDT/DOT;USDT/KNC;USD/ENJ;USD/DOT;USDC/BAT;EUR/ALGO;EUR/ONT;USD/BTC;USDC/BTC;USDT/ETH;AUD/HBAR;TRY/APE;USDT/CRV;USD/APE;USDC/ADA;USDC/ADA;USDT/GOAT;USD/SOL;BRL/BTC;USD/HBAR;EUR/TNSR;USD/ZEC;USDT/ADA;TRY/BABY;USDT/SOL;BTC/ADA;EUR/ZEC;USDC/SOL;TRY/USDT;EUR/AVAX;TRY/SCR;USDT/ACT;USDT/ETH;USD/DOT;USD/SHIB;TRY/SOL;EUR/BTC;EUR/BTC;AUD/SNT;USD/SHIB;EUR/ZRX;USDT/ETH;BTC/ZEC;EUR/GOAT;USDT/ATOM;USDC/TRX;USD/USDT;AUD/ETH;BRL/AVAX;EUR/ATOM;USDT/MANA;USDT/THETA;EUR/MANA;USDC/LRC;USD/USDT;AED/COMP;EUR/ETH;USDT/GAS;USD/USDC;EUR/ZIL;USD/USDC;TRY/XRP;AUD/DASH;USD/SOL;AED/BCH;USD/DAI;TRY/NEO;EUR/DOGE;USD/XTZ;EUR/ETH;USDC/USDT;TRY/APE;USD/AVAX;USDC/LTC;EUR/AVAX;USDT/ETHW;USD/BABY;USD/ZRX;USD/LTC;TRY/DAI;USDT/LSK;USDT/XRP;USDC/QTUM;USDT/USDC;AUD/XRP;EUR/XRP;TRY/BONK;TRY/BONK;EUR/XLM;EUR/SOL;USDT/ETC;USD/SOL;USDC/DGB;USD/LINK;USD/XRP;USDT/BNB;USDT/BNB;USDC/CRV;USDT/TNSR;USDT/BNB;EUR/ALGO;USD/CRV;USDC/ACT;USD/USDT;SGD/SOL;AUD/MANA;USD/HBAR;USDC/LTC;USDC/XRP;AED/HBAR;USD/BTC;AED/BAT;USD/SHIB;USDT/SNT;USDT/BTC;TRY/LSK;USD/CRV;EUR/THETA;USDC/SHIB;USDC/THETA;USDT/ADA;USD/HBAR;USDT/LINK;USDC/LTC;USDT/LINK;USDT/ATOM;EUR/XTZ;USDC/BAT;USDC/XTZ;USDT/BTC;BRL/AVAX;USD/SOL;USD/ETHW;USDT/ETH;TRY/ETH;EUR/SHIB;USD/DOT;EUR/DGB;USDT/LRC;USDT/USDC;SGD/USDT;BRL/DASH;USDC/TRX;EUR/BNT;USD/TRX;TRY/RON;USDT/ONT;USDT/XLM;USDC/ZEC;USD/XLM;USDT/BAT;USDT/ZIL;TRY/DASH;EUR/LTC;USD/ETH;AED/THETA;USD/BCH;EUR/COMP;USDC/ALGO;USDC/ZIL;USDT/COMP;USDT/ALGO;USDT/COMP;USD/DASH;USDT/ENJ;USDT/BONK;USD/DOGE;TRY/APE;EUR/DOGE;EUR/TRX;USDC/RON;USD/DAI;USD/QTUM;USD/NEO;USD/XRP;BRL/USDT;USD/USDC;BRL";
        okx.pairMode = 3;
        exchanges.put("OKX", okx);

        ExchangeRateSource poloniex = new ExchangeRateSource(5);
        poloniex.name = "Poloniex";
        poloniex.iconRes = R.drawable.source_poloniex;
        poloniex.url = "https://api.poloniex.com/markets/ticker24h";
        poloniex.homeUrl = "https://www.poloniex.com/";
        poloniex.defaultPair = "ETH/BTC";
        poloniex.sourceTag = "us";
        poloniex.sourceNote = "en";
        poloniex.fiatCurrencies = "DASH;BTC/DOGE;BTC/LTC;BTC/XLM;BTC/XMR;BTC/XRP;BTC/BTC;USDT/DASH;USDT/LTC;USDT/XLM;USDT/XMR;USDT/XRP;USDT/ETH;BTC/ETH;USDT/ETC;BTC/ETC;ETH/ETC;USDT/ZEC;BTC/ZEC;ETH/ZEC;USDT/BAT;USDT/DOGE;USDT/LSK;USDT/ZRX;USDT/QTUM;USDT/BTC;USDC/ETH;USDC/USDT;USDC/MANA;USDT/XRP;USDC/LTC;USDC/ATOM;BTC/ATOM;USDT/TRX;BTC/TRX;USDC/TRX;USDT/ETH;TRX/XRP;TRX/BTT;USDT/LINK;BTC/XTZ;USDT/DAI;USDT/NEO;USDT/STEEM;USDT/LINK;USDT/BTC;BNB/BNB;USDT/COMP;USDT/LRC;USDT/CRV;USDT/DOT;USDT/BCH;BTC/BCH;USDT/DOT;BTC/TUSD;USDT/KCS;USDT/SHIB;USDT/BNB;USDC/BTT;USDC/XEM;USDT/MLN;USDT/ENJ;USDT/SUPER;USDT/AVAX;USDT/AVAX;BTC/SOL;USDT/SOL;BTC/ADA;USDT/ADA;BTC/A2Z;USDT/APE;USDT/BNT;USDT/KNC;USDT/SNT;USDT/ETHW;USDT/OMG;USDT/DCR;USDT/GAS;USDT/BONK;USDT/BOB;USDT/AMO;USDT/IOT;USDT/TNSR;USDT/CAD;USDT/GOAT;USDT/ACT;USDT/FARTCOIN;USDT/BANANAS31;USDT/LISTA;USDT";
        poloniex.pairMode = 3;
        poloniex.timestampFormat = new SimpleDateFormat("M/d/yyyy h:m a", Locale.US);
        exchanges.put("Poloniex", poloniex);

        ExchangeRateSource toobit = new ExchangeRateSource(6);
        toobit.name = "Toobit";
        toobit.iconRes = R.drawable.source_toobit;
        toobit.url = "https://api.toobit.com/quote/v1/ticker/bookTicker";
        toobit.homeUrl = "https://www.toobit.com";
        toobit.defaultPair = "BTC/USDT";
        toobit.cryptoCurrencies = "WAVES/TRX/MANA/ZEC/LISTA/LRC/DOT/QTUM/MYR/ETH/A2Z/EOS/BCH/BABY/TTD/SHIB/XVG/MKR/THETA/COMP/BANANAS31/ERN/XTZ/ETC/DASH/LTC/ATOM/ACT/XRP/FDUSD/STEEM/LINK/GOAT/TNSR/BTC/BNT/APE/USDC/ENJ/SOL/CRV/BONK/DAI/NEO/BTG/REP/ETHW/AVAX/BCCOIN/BNB/XMR/MNT/BAT/DOGE/XLM/FARTCOIN/PLN/GAS/HBAR/ALGO/BSV/LSK/ADA/BOB/SUPER";
        toobit.fiatCurrencies = "USDT";
        toobit.sourceTag = "us;gb;au;ca;es;ru;ja;cn;pt;br";
        toobit.sourceNote = "en;es;vi;ru;ar;zh;jp;pt";
        toobit.enabled = true;
        exchanges.put("Toobit", toobit);

        // The only CurrencyRateLoader entry, created without arguments. Besides url it takes a
        // separate pairUrlTemplate using the [from]_[to] token form that BitFlyer puts inline in
        // its url.
        CurrencyRateLoader yobit = new CurrencyRateLoader();
        yobit.name = "YoBit";
        yobit.iconRes = R.drawable.source_yobit;
        yobit.url = "https://yobit.net/api/3/ticker/";
        yobit.pairUrlTemplate = "[from]_[to]";
        yobit.separator = "-";
        yobit.homeUrl = "https://yobit.net";
        yobit.sourceTag = "ru";
        yobit.sourceNote = "en;ru;zh";
        yobit.defaultPair = "ETH/BTC";
        yobit.fiatCurrencies = "LTC;BTC/NMC;BTC/PPC;BTC/DASH;BTC/DOGE;BTC/ICN;BTC/DGB;BTC/NVC;BTC/XVG;BTC/PEN;BTC/XAU;BTC/GOAT;BTC/BAM;BTC/MAD;BTC/SIB;BTC/REP;BTC/SUPER;BTC/DCR;BTC/GHS;BTC/XPD;BTC/ZEC;BTC/ALL;BTC/ITI;BTC/ECA;BTC/MVR;BTC/OMG;BTC/KNC;BTC/BAT;BTC/EOS;BTC/GNT;BTC/GNO;BTC/BNT;BTC/LTC;ETH/NMC;ETH/PPC;ETH/DASH;ETH/DOGE;ETH/ICN;ETH/DGB;ETH/NVC;ETH/XVG;ETH/PEN;ETH/XAU;ETH/GOAT;ETH/BAM;ETH/MAD;ETH/SIB;ETH/REP;ETH/SUPER;ETH/DCR;ETH/GHS;ETH/XPD;ETH/ZEC;ETH/ALL;ETH/ITI;ETH/MVR;ETH/OMG;ETH/KNC;ETH/BAT;ETH/EOS;ETH/GNT;ETH/GNO;ETH/BNT;ETH/LSK;ETH/WAVES;ETH/ETC;ETH/XEM;ETH/LTC;DOGE/NMC;DOGE/PPC;DOGE/DASH;DOGE/ICN;DOGE/DGB;DOGE/NVC;DOGE/XVG;DOGE/PEN;DOGE/XAU;DOGE/GOAT;DOGE/BAM;DOGE/MAD;DOGE/SIB;DOGE/REP;DOGE/SUPER;DOGE/DCR;DOGE/GHS;DOGE/XPD;DOGE/ZEC;DOGE/ALL;DOGE/ITI;DOGE/MVR;DOGE/OMG;DOGE/KNC;DOGE/BAT;DOGE/EOS;DOGE/GNT;DOGE/GNO;DOGE/BNT;DOGE/ETH;DOGE/LSK;DOGE/WAVES;DOGE/ETC;DOGE/XEM;DOGE/LTC;WAVES/NMC;WAVES/PPC;WAVES/DASH;WAVES/DOGE;WAVES/ICN;WAVES/DGB;WAVES/NVC;WAVES/XVG;WAVES/PEN;WAVES/XAU;WAVES/GOAT;WAVES/BAM;WAVES/MAD;WAVES/SIB;WAVES/REP;WAVES/SUPER;WAVES/DCR;WAVES/GHS;WAVES/XPD;WAVES/ZEC;WAVES/ALL;WAVES/ITI;WAVES/MVR;WAVES/OMG;WAVES/KNC;WAVES/BAT;WAVES/EOS;WAVES/GNT;WAVES/GNO;WAVES/BNT;WAVES/ETH;WAVES/LSK;WAVES/ETC;WAVES/XEM;WAVES/NMC;USD/PPC;USD/ICN;USD/DGB;USD/NVC;USD/XVG;USD/PEN;USD/XAU;USD/GOAT;USD/BAM;USD/MAD;USD/SIB;USD/REP;USD/SUPER;USD/DCR;USD/GHS;USD/XPD;USD/ZEC;USD/ALL;USD/ITI;USD/MVR;USD/OMG;USD/KNC;USD/BAT;USD/EOS;USD/GNT;USD/GNO;USD/BNT;USD/LSK;USD/WAVES;USD/ETC;USD/XEM;USD/NMC;RUB/PPC;RUB/ICN;RUB/DGB;RUB/NVC;RUB/XVG;RUB/PEN;RUB/XAU;RUB/GOAT;RUB/BAM;RUB/MAD;RUB/REP;RUB/SUPER;RUB/DCR;RUB/GHS;RUB/XPD;RUB/ZEC;RUB/ALL;RUB/ITI;RUB/MVR;RUB/OMG;RUB/KNC;RUB/BAT;RUB/EOS;RUB/GNT;RUB/GNO;RUB/BNT;RUB/LSK;RUB/WAVES;RUB/ETC;RUB/XEM;RUB/COMP;BTC/COMP;ETH/COMP;DOGE/COMP;WAVES/COMP;USD/COMP;RUB/LRC;BTC/LRC;ETH/LRC;DOGE/LRC;WAVES/LRC;USD/LRC;RUB/BTG;BTC/BTG;ETH/BTG;DOGE/BTG;WAVES/BTG;USD/BTG;RUB/KICK;BTC/KICK;ETH/KICK;DOGE/KICK;WAVES/KICK;USD/KICK;RUB/UBTC;BTC/UBTC;ETH/UBTC;DOGE/UBTC;WAVES/UBTC;USD/UBTC;RUB/TRX;BTC/TRX;ETH/TRX;DOGE/TRX;WAVES/TRX;USD/TRX;RUB/SMART;BTC/SMART;ETH/SMART;DOGE/SMART;WAVES/SMART;USD/SMART;RUB/ETZ;BTC/ETZ;ETH/ETZ;DOGE/ETZ;WAVES/ETZ;USD/ETZ;RUB/CRC;BTC/CRC;ETH/CRC;DOGE/CRC;WAVES/CRC;USD/CRC;RUB/AE;BTC/AE;ETH/AE;DOGE/AE;WAVES/AE;USD/AE;RUB/PPT;BTC/PPT;ETH/PPT;DOGE/PPT;WAVES/PPT;USD/PPT;RUB/SNT;BTC/SNT;ETH/SNT;DOGE/SNT;WAVES/SNT;USD/SNT;RUB/BTM;BTC/BTM;ETH/BTM;DOGE/BTM;WAVES/BTM;USD/BTM;RUB/ZRX;BTC/ZRX;ETH/ZRX;DOGE/ZRX;WAVES/ZRX;USD/ZRX;RUB/DAI;BTC/DAI;ETH/DAI;DOGE/DAI;WAVES/DAI;USD/DAI;RUB/USDT;BTC/USDT;ETH/USDT;DOGE/USDT;WAVES/USDT;USD/USDT;RUB/INK;BTC/INK;ETH/INK;DOGE/INK;WAVES/INK;USD/INK;RUB/TUSD;BTC/TUSD;ETH/TUSD;DOGE/TUSD;WAVES/TUSD;USD/TUSD;RUB/ZIL;BTC/ZIL;ETH/ZIL;DOGE/ZIL;WAVES/ZIL;USD/ZIL;RUB/THETA;BTC/THETA;ETH/THETA;DOGE/THETA;WAVES/THETA;USD/THETA;RUB/AOA;BTC/AOA;ETH/AOA;DOGE/AOA;WAVES/AOA;USD/AOA;RUB/LINK;BTC/LINK;ETH/LINK;DOGE/LINK;WAVES/LINK;USD/LINK;RUB/STQ;BTC/STQ;ETH/STQ;DOGE/STQ;WAVES/STQ;USD/STQ;RUB/ENJ;BTC/ENJ;ETH/ENJ;DOGE/ENJ;WAVES/ENJ;USD/ENJ;RUB/DXT;BTC/DXT;ETH/DXT;DOGE/DXT;WAVES/DXT;USD/DXT;RUB/XRP;BTC/XRP;ETH/XRP;DOGE/XRP;WAVES/XRP;USD/XRP;RUB/USDC;BTC/USDC;ETH/USDC;DOGE/USDC;WAVES/USDC;USD/USDC;RUB/GUSD;BTC/GUSD;ETH/GUSD;DOGE/GUSD;WAVES/GUSD;USD/GUSD;RUB/MKR;BTC/MKR;ETH/MKR;DOGE/MKR;WAVES/MKR;USD/MKR;RUB/BTT;DOGE/BTT;WAVES/ABT;BTC/ABT;ETH/ABT;DOGE/ABT;WAVES/ABT;USD/ABT;RUB/MANA;BTC/MANA;ETH/MANA;DOGE/MANA;WAVES/MANA;USD/MANA;RUB/SALT;BTC/SALT;ETH/SALT;DOGE/SALT;WAVES/SALT;USD/SALT;RUB/BTC;USDT/LTC;USDT/DOGE;USDT/ZEC;USDT/TRX;USDT/XRP;USDT/USDC;USDT/ETH;USDT/WAVES;USDT/ETC;USDT/USD;USDT/RUB;USDT/CRV;BTC/CRV;ETH/CRV;DOGE/CRV;WAVES/CRV;USD/CRV;RUB/FDUSD;BTC/FDUSD;ETH/FDUSD;DOGE/FDUSD;WAVES/FDUSD;USD/FDUSD;RUB/FDUSD;USDT/SHIB;BTC/SHIB;ETH/SHIB;DOGE/SHIB;WAVES/SHIB;USD/SHIB;RUB/SHIB;USDT/ETHW;BTC/ETHW;ETH/ETHW;DOGE/ETHW;WAVES/ETHW;USD/ETHW;RUB/ETHW;USDT/ETH;BTC/LSK;BTC/WAVES;BTC/ETC;BTC/XEM;BTC/LTC;USD/USD;RUB/DOGE;USD/SIB;RUB/ETH;USD/ETH;RUB/DASH;USD/DASH;RUB/DOGE;RUB/LTC;RUB/BTC;RUB/BTC;USD";
        yobit.pairMode = 3;
        // Per-entry alias map with a single pair, RUR to RUB.
        yobit.symbolAliases = new HashMap<String, String>();
        yobit.symbolAliases.put("RUR", "RUB");
        // register the reverse mapping: symbol -> YoBit alias
        for (String key : yobit.symbolAliases.keySet()) {
            // Unlike Kraken's, this inverse goes into the static CurrencyRateLoader.ALIASES rather
            // than into the object, so every CurrencyRateLoader instance shares it. After this
            // loop that map holds RUB -> RUR, and a later registration of another alias for RUB
            // would overwrite it.
            CurrencyRateLoader.ALIASES.put(yobit.symbolAliases.get(key), key);
        }
        exchanges.put("YoBit", yobit);

        ExchangeRateSource zondacrypto = new ExchangeRateSource(10);
        zondacrypto.name = "Zondacrypto";
        zondacrypto.iconRes = R.drawable.source_zondacrypto;
        zondacrypto.url = "https://api.zondacrypto.exchange/rest/trading/ticker";
        zondacrypto.homeUrl = "https://zondacrypto.com";
        zondacrypto.defaultPair = "BTC/USD";
        zondacrypto.fiatCurrencies = "BAT;PLN/XTZ;USDC/LINK;BTC/USDC;USD/BAT;USDC/ETH;PLN/DASH;EUR/DOT;USDC/MANA;USDC/TRX;BTC/XLM;BTC/LSK;PLN/KNC;USDC/ETHW;USDC/XRP;USD/DOT;BTC/ADA;PLN/SOL;USD/LTC;USDC/BTC;USDC/XRP;USDC/LSK;USDC/ETH;EUR/BTC;GBP/OMG;PLN/OMG;USDC/DOGE;PLN/USDC;EUR/ADA;BTC/AVAX;BTC/SOL;PLN/BTC;PLN/COMP;USDC/DOT;EUR/ETH;USD/XRP;EUR/LTC;BTC/ATOM;BTC/ADA;USDC/ZRX;PLN/REP;PLN/TRX;PLN/ETHW;PLN/SOL;EUR/BTC;EUR/DOT;PLN/DASH;USDC/SHIB;EUR/ZEC;PLN/TRX;EUR/XLM;EUR/ATOM;PLN/XRP;PLN/KNC;PLN/ENJ;PLN/ENJ;USDC/DOGE;EUR/USDC;PLN/USDC;GBP/TRX;USDC/LINK;EUR/DOGE;USDC/ETH;BTC/LINK;PLN/SHIB;USDC/BTC;USD/LTC;PLN/SHIB;PLN/ZEC;EUR/LSK;BTC/SOL;USDC/MANA;PLN/COMP;PLN/ETH;USDC/LSK;EUR/ATOM;USDC/AVAX;USDC/XLM;USDC/LINK;USDC/AVAX;EUR/DASH;PLN/XTZ;PLN/LTC;EUR/DOGE;BTC/AVAX;PLN/SOL;BTC/ETH;GBP/XRP;BTC/XLM;PLN/ADA;EUR/ZEC;USDC/ATOM;EUR";
        zondacrypto.sourceTag = "pl;de;en;ee;fr;es;it";
        zondacrypto.sourceNote = "pl;de;en;ee;fr;es;it";
        zondacrypto.timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        zondacrypto.pairMode = 3;
        exchanges.put("Zondacrypto", zondacrypto);

        // Created with 0, the one TickerRateSource value left unused above. Although registered
        // near the end, "Backpack" is the first key in iteration: every other B key continues with
        // a letter above 'a' ("Bi", "Bt", "By"), and no key starts with A.
        TickerRateSource backpack = new TickerRateSource(0);
        backpack.name = "Backpack";
        backpack.iconRes = R.drawable.source_backpack;
        backpack.url = "https://api.backpack.exchange/api/v1/tickers";
        backpack.homeUrl = "https://backpack.exchange/";
        backpack.cryptoCurrencies = "APE/BNB/BONK/BTC/DOGE/ETH/LINK/SHIB/SOL/USDT/XRP";
        backpack.fiatCurrencies = "USDC";
        backpack.defaultPair = "BTC/USDC";
        backpack.sourceTag = null;
        backpack.sourceNote = "en";
        backpack.enabled = true;
        // The only pairMode 2 in the registry. Like the other cryptoCurrencies entries, it lists
        // slash-separated symbols against one fiat code, here USDC.
        backpack.pairMode = 2;
        exchanges.put("Backpack", backpack);

        TickerRateSource coinstore = new TickerRateSource(22);
        coinstore.name = "Coinstore";
        coinstore.iconRes = R.drawable.source_coinstore;
        coinstore.url = "https://api.coinstore.com/api/v1/market/tickers";
        coinstore.homeUrl = "https://www.coinstore.com/";
        coinstore.defaultPair = "BTC/USDT";
        coinstore.cryptoCurrencies = "TRX/ETH/BTC/DOGE/LRC/MANA/DOT/SHIB/BNB/BAT/USDC/XRP/ADA/DASH/CRV/LINK/APE/ALGO/AVAX/QTUM/MNT/BONK/COMP/XTZ/SOL/ATOM/BCH/LTC/ETC/SMART/AE/XLM/IOTX/THETA/ZEC/BSV/FARTCOIN/FDUSD";
        coinstore.fiatCurrencies = "USDT";
        coinstore.sourceTag = null;
        coinstore.sourceNote = "en;zh;ja;es;it;vi;id;ru";
        coinstore.enabled = true;
        exchanges.put("Coinstore", coinstore);

        // The variable name differs from the key and name, which are both "Weex"; only the key
        // matters to getExchange.
        ExchangeRateSource weexBtc = new ExchangeRateSource(7);
        weexBtc.name = "Weex";
        weexBtc.iconRes = R.drawable.source_weex;
        weexBtc.url = "https://api-spot.weex.com/api/v2/market/tickers";
        weexBtc.homeUrl = "https://www.weex.com/";
        weexBtc.defaultPair = "BTC/USDT";
        weexBtc.fiatCurrencies = "FARTCOIN;USDT/MNT;USDT/THETA;USDT/XLM;USDT/LRC;USDT/XRP;USDT/BTC;USDT/XPT;USDT/MLN;USDT/HBAR;USDT/BCH;USDT/LINK;USDC/XAU;USDT/ZEC;USDT/TFUEL;USDT/BSV;USDT/ZIL;USDT/NEO;USDC/MANA;USDT/BCH;USDC/ZRX;USDC/ATOM;USDC/DOT;USDC/IOTX;USDT/BNB;USDC/ETH;USDT/XAG;USDT/ALGO;USDT/XTZ;USDT/XRP;USDC/BTC;USDC/COMP;USDT/USDC;USDT/BTG;USDT/ONT;USDT/NEO;USDT/LTC;USDC/APE;USDT/ACT;USDT/XVG;USDT/SUPER;USDT/SOL;USDT/ETH;USDC/ENJ;USDT/SALT;USDT/BOB;USDT/BAT;USDT/SOL;USDC/ETH;BTC/SHIB;USDC/WAVES;USDT/XMR;USDT/BNT;USDT/SHIB;USDT/BANANAS31;USDT/CRV;USDC/ALGO;USDC/ZRX;USDT/DOGE;USDT/AVAX;USDC/STEEM;USDT/CRV;USDT/DASH;USDT/DOGE;USDC/AVAX;USDT/GOAT;USDT/FUEL;USDT/BONK;USDC/BTT;USDT/ADA;USDC/ETC;USDT/LINK;USDT/LISTA;USDT/WXT;USDT/QTUM;USDT/MKR;USDT/TRX;USDT/DAI;USDT/BONK;USDT/LSK;USDT/TNSR;USDT/ADA;USDT/TRX;USDC/BABY;USDT/TTD;USDT/ATOM;USDT/DOT;USDT/GAS;USDT/BNB;USDT/LTC;USDT";
        // The semicolon-separated tokens mix two-letter codes with the hyphenated zh-CN, and zh-CN
        // also appears in sourceNote below.
        weexBtc.sourceTag = "pt;en;zh-CN;zh;cn;tw;us;ru;ja;fr;es;ua;vn;gb;au;ca";
        weexBtc.sourceNote = "en;zh;zh-CN;zh;zh-TW;en;vi;fa;ar;ja;ru;uk;de;es;fr;pl;pt;it";
        weexBtc.enabled = true;
        weexBtc.pairMode = 3;
        exchanges.put("Weex", weexBtc);
    }

    // === Currency full names ===

    public static void loadCurrencyNames(Resources res) {
        // Rebuilds currencyNames at most once per default-locale language: it compares the current
        // language with cachedLanguage, returns early on a match, and otherwise clears the table
        // and parses two resource strings into it. The Resources argument is read only on a
        // rebuild, so passing resources for another locale while the language is unchanged has no
        // effect.
        Locale locale = Locale.getDefault();
        // The guard makes lang null if Locale.getDefault returns null. A null lang never passes
        // the cache check below, so in that case every call rebuilds the table.
        String lang = (locale == null) ? null : locale.getLanguage();

        // equals is called on the cached value, so a null lang simply compares unequal. Example:
        // cached "en" with default language "en" returns at once, while a switch to "de" falls
        // through and rebuilds.
        if (cachedLanguage != null && cachedLanguage.equals(lang)) {
            return;
        }

        // Cleared before parsing so that names from the previous language cannot linger for codes
        // the new resources omit. From here until the method ends the table is only partly filled,
        // and the method takes no lock.
        currencyNames.clear();

        // Load fiat currency names
        String[] currencies = res.getString(R.string.currencies).split("/");
        // Each slash-separated item is read as a code, a hyphen, then a name: an item " USD-US
        // Dollar" gives key "USD" after trim and value "US Dollar". Because the split is on "/", a
        // name containing a slash would be cut into two items.
        for (String s : currencies) {
            // indexOf returns the first hyphen, so only that one splits the item: "ABC-Foo-Bar"
            // maps ABC to "Foo-Bar".
            int i = s.indexOf("-");
            // Skips items with no hyphen (-1) and items that start with one (0), which would give
            // an empty code.
            if (i > 0) {
                // Only the code is trimmed; text after the hyphen is kept as is, so a space after
                // the hyphen stays at the start of the name. A repeated code overwrites the
                // earlier name.
                currencyNames.put(s.substring(0, i).trim(), s.substring(i + 1));
            }
        }

        // Load crypto currency names
        String[] cryptoCurrencies = res.getString(R.string.cryptos).split("/");
        // Crypto names go into the same table after the fiat names, so a code present in both
        // resources ends up with the crypto name.
        for (String s : cryptoCurrencies) {
            int i = s.indexOf("-");
            if (i > 0) {
                currencyNames.put(s.substring(0, i).trim(), s.substring(i + 1));
            }
        }

        // Set only after both resources have been parsed. If getString throws, cachedLanguage
        // keeps its old value, and the next call, still seeing a different language, retries from
        // a cleared table.
        cachedLanguage = lang;
    }

    public static String getCurrencyName(Resources res, String code) {
        // Makes sure names are loaded for the current language, then returns the stored name, or
        // null for an unknown code. A null code throws NullPointerException, because a TreeMap
        // with natural ordering rejects null keys.
        loadCurrencyNames(res);
        return currencyNames.get(code);
    }

    // === Utils ===

    public static BaseRateSource getExchange(String name) {
        // Exact, case-sensitive key lookup: "Kraken" finds the entry, "kraken" returns null, and a
        // null name throws NullPointerException from TreeMap. The result is the single shared
        // instance created in the static block, so changes made through it are seen by every later
        // caller.
        return exchanges.get(name);
    }

}
