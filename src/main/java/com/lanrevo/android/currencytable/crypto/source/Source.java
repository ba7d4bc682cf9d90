/*
 * Base type for a rate source, whose subclasses fill the protected configuration fields in their
 * constructor and implement getElementsMap to fetch rates as RateElement entries keyed by pair.
 * The slash-separated currencies and cryptos strings drive the lookups: getCurList and
 * getCryptoList cache sorted, deduplicated arrays, getCountryFromto picks a pair matching the
 * default locale's country, and containsFromto tests a pair according to pairsTyp. Helpers
 * reformat and compare date strings with SimpleDateFormat, round signed change values and cut text
 * between two markers. Sources order among themselves by sourceKey.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public abstract class Source implements Comparable<Source> {

	/**
	 * Display names stored in sourceKey, so compareTo sorts sources alphabetically by these
	 * strings.
	 */
	public static final String SOURCE_BIBOX             = "Bibox";
	public static final String SOURCE_WEX               = "WEX";
	public static final String SOURCE_TIDEX             = "Tidex";
	public static final String SOURCE_CEXIO             = "CEX.IO";
	public static final String SOURCE_BTCTRADE_UA       = "Btc Trade UA";
	public static final String SOURCE_YOBIT_RU          = "YoBit";
	public static final String SOURCE_BITSO_MX          = "Bitso";
	public static final String SOURCE_YF                = "Yahoo! Finance";
	public static final String SOURCE_BINANCE           = "Binance";
	public static final String SOURCE_YF_ARBITRAGE      = "Yahoo! Finance Arbitrage";
	public static final String SOURCE_BTCBOX_JP         = "BtcBox JP";
	public static final String SOURCE_BITFINEX          = "Bitfinex";
	public static final String SOURCE_BIT2C_IL          = "Bit2C";
	public static final String SOURCE_QUADRIGACX        = "QuadrigaCX";
	public static final String SOURCE_KORBIT_KR         = "Korbit";
	public static final String SOURCE_COINEX            = "CoinEx";
	public static final String SOURCE_COINJAR_AU        = "Coinjar AU";
	public static final String SOURCE_COINW        		 = "CoinW";
	public static final String SOURCE_BITSTAMP          = "Bitstamp";
	public static final String SOURCE_LIQUI             = "Liqui";
	public static final String SOURCE_GEMINI            = "Gemini";
	public static final String SOURCE_GATECOIN          = "Gatecoin";
	public static final String SOURCE_GDAX              = "GDAX";
	public static final String SOURCE_CRYPTOCOM         = "Crypto.com";
	public static final String SOURCE_HTX               = "HTX";
	public static final String SOURCE_KRAKEN            = "Kraken";
	public static final String SOURCE_POLONIEX          = "Poloniex";
	public static final String SOURCE_COINONE_KR        = "Coinone";
	public static final String SOURCE_BISON_DE          = "Bison";
	public static final String SOURCE_COINFALCON        = "CoinFalcon";
	public static final String SOURCE_BITFLYER          = "BitFlyer";
	public static final String SOURCE_INDEPENDENTRESERVE= "Independent Reserve";
	public static final String SOURCE_EXMO              = "EXMO";
	public static final String SOURCE_LIQUID            = "Liquid";
	public static final String SOURCE_COINBASE          = "Coinbase";
	public static final String SOURCE_ACX_AU            = "ACX";
	public static final String SOURCE_BLOCKCHAIN        = "Blockchain";
	public static final String SOURCE_BITHUMB_KR        = "Bithumb";
	public static final String SOURCE_HASHKEY           = "HashKey Global";
	public static final String SOURCE_ZONDACRYPTO       = "Zondacrypto";
	public static final String SOURCE_KUCOIN            = "KuCoin";
	public static final String SOURCE_OKCOIN            = "OKCoin";
	public static final String SOURCE_OKEX              = "OKEX";
	public static final String SOURCE_OKX               = "OKX";
	public static final String SOURCE_BITGET            = "Bitget";
	public static final String SOURCE_BINGX             = "BingX";
	public static final String SOURCE_BYBIT             = "Bybit";
	public static final String SOURCE_HITBTC            = "HitBTC";
	public static final String SOURCE_MEXC              = "MEXC";
	public static final String SOURCE_LBANK             = "LBank";
	public static final String SOURCE_BITMART           = "BitMart";
	public static final String SOURCE_COINPARK          = "CoinPark";
	public static final String SOURCE_BRAZILIEX_BR      = "Braziliex";
	public static final String SOURCE_GATEIO            = "Gate.io";
	public static final String SOURCE_WHITEBIT          = "WhiteBIT";
	public static final String SOURCE_TOOBIT          	 = "Toobit";
	public static final String SOURCE_FTX               = "FTX";
	public static final String SOURCE_FTX_US            = "FTX US";

	public enum TAG { Date, Item, CharCode, Nominal, Value, ValueSell, ItemDate };
	
	/**
	 * Chooses how containsFromto reads the lists: MISC looks the pair up in currencies,
	 * ALL_TO_HOME checks the base in cryptos and the quote in currencies, and ALL_FROM_HOME makes
	 * it return false.
	 */
	public enum PairsTyp { ALL_FROM_HOME, ALL_TO_HOME, MISC };

	/**
	 * A subclass may replace this default in its constructor, as Tidex does with MISC.
	 */
	public PairsTyp pairsTyp = PairsTyp.ALL_TO_HOME;
	
	protected String sourceKey;
	protected int logoId;
	protected int flagId;
	protected String urlAll;
	protected String urlOne;
	protected String urlProducts;
	protected String link;
	protected String linkShow; // optional
	protected String elem;
	protected String nameTimestamp;
	protected String nameRate1;
	protected String nameRate2;
	protected Map<String, String> mapChange;
	protected Map<String, String> mapReverseChange;

	protected String currencies;
	protected String currenciesFull;
	/**
	 * Lazy caches filled on the first getCurList or getCryptoList call; later changes to
	 * currencies or cryptos do not reach them.
	 */
	private String[] curList = null;
	private String[] cryptoList = null;
	protected String delimit;
	protected String datetime;

	protected String defaultFromto;
	protected String cryptos;
	protected String homeCountries = null;
	protected String homeLanguages = null;
	protected String chartPrefix = null;
	protected boolean isArbitrable = true;

	public String getSourceKey() {
		return sourceKey;
	}
	
	public String getLink() {
		return link;
	}
	
	public String getLinkShow() {
		return linkShow == null ? link : linkShow;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public int getLogoId() {
		return logoId;
	}

	public int getFlagId() {
		return flagId;
	}
	
	public String getHomeCountries() {
		return homeCountries;
	}

	public String getHomeLanguages() {
		return homeLanguages;
	}

	public String getCryptos() {
		return cryptos;
	}

	public boolean isArbitrable() {
		return isArbitrable;
	}

	public String getChartPrefix() {
		return chartPrefix;
	}

	/**
	 * Adds the locale-matched pair after a comma when it differs, e.g. "BTC/USDT" and "ETH/UAH"
	 * give "BTC/USDT,ETH/UAH"; with no match the default stays alone.
	 */
	public String getDefaultFromto() {
		String result = defaultFromto;
		String fromto = getCountryFromto();
		if(fromto != null && !fromto.equals(defaultFromto)) {
			result = result + "," + fromto;
		}
		return result;
	}


	public String getCurrencies() {
		return currencies;
	}

	public String[] getCurList() {
		// The TreeSet both drops duplicates and sorts, so "USD/EUR/USD" is cached as ["EUR",
		// "USD"].
		if(curList == null) {
			String[] curList2 = getCurrencies().split("/");
			Set<String> set = new TreeSet<>();
			Collections.addAll(set, curList2);
			curList2 = new String[set.size()];
			set.toArray(curList2);
			curList = curList2;
		}
		return curList;
	}
	
	public String getCurrenciesFull() {
		return currenciesFull;
	}

	public String[] getCryptoList() {
		if(cryptoList == null) {
			String[] cryptoList2 = cryptos.split("/");
			Set<String> set = new TreeSet<>();
			Collections.addAll(set, cryptoList2);
			cryptoList2 = new String[set.size()];
			set.toArray(cryptoList2);
			cryptoList = cryptoList2;
		}
		return cryptoList;
	}
	/**
	 * The default returns urlAll whatever cc holds; subclasses that fetch per pair can override
	 * it.
	 */
	public String getUrl(String[] cc) {
		return urlAll;
	}

	/**
	 * Rounds its decimal form to two decimals half-up and forces a sign, e.g. 1.005 gives "+1.01",
	 * and -0.5 gives "-0.50".
	 */
	protected static String getStringValue(Double value) {
		String result = (BigDecimal.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toString();
		if (!result.startsWith("-")) {
			result = "+" + result;
		}
		return result;
	}
	/**
	 * Both formats are static and shared by every source instance.
	 */
	protected static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

	protected static final SimpleDateFormat sdfOut = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);

	/**
	 * Starting equal to sdfOut makes formatDatetime return the input unchanged until a subclass
	 * assigns its own input format.
	 */
	protected SimpleDateFormat sdfIn = sdfOut;

	public Map<String, String> getMapChange() {
		return mapChange;
	}

	protected String formatDatetime(String datetime, SimpleDateFormat sdfIn, SimpleDateFormat sdfOut) {
		// SimpleDateFormat equality compares the patterns, so identical in and out patterns skip
		// the parse.
		if (datetime != null && !sdfIn.equals(sdfOut)) {
			Date date = null;
			try {
				// Dropping "th " lets ordinal days parse, e.g. "5th March" becomes "5 March"; on a
				// parse failure the error is logged and the original string is returned.
				date = sdfIn.parse(datetime.trim().replace("th ", " "));
			} catch (ParseException e) {
				System.out.println(sourceKey + " sdfIn=" + sdfIn.toPattern() + " datetime=" + datetime + " e="
						+ e.getMessage());
			}
			if (date != null) {
				datetime = sdfOut.format(date);
			}
		}
		return datetime;
	}
	
	
	/**
	 * Null dates sort first; an unparseable datetime1 returns -1 before datetime2 is even tried,
	 * and an unparseable datetime2 returns 1.
	 */
	protected int compareTo(String datetime1, String datetime2, SimpleDateFormat sdf1, SimpleDateFormat sdf2) {
		if (datetime1 == null && datetime2 == null) {
			return 0;
		}
		if (datetime1 == null) {
			return -1;
		}
		if (datetime2 == null) {
			return 1;
		}
		Date date1 = null;
		Date date2 = null;
		try {
			date1 = sdf1.parse(datetime1.trim());
		} catch (ParseException e) {
			System.out.println(sourceKey + " sdf1=" + sdf1.toPattern() + " datetime1=" + datetime1 + " e=" + e.getMessage());
			return -1;
		}

		try {
			date2 = sdf2.parse(datetime2.trim());
		} catch (ParseException e) {
			System.out.println(sourceKey + " sdf2=" + sdf2.toPattern() + " datetime2=" + datetime2 + " e=" + e.getMessage());
			return 1;
		}

		return date1.compareTo(date2);
	}
	

	public String getCountryFromto() {
		Locale locale = Locale.getDefault();
		// An empty country code (a locale without a country) matches no entry.
		String countryCode = locale == null ? "US" : locale.getCountry().toUpperCase(Locale.US);
		String res = null;
		if(getCurrencies() == null) {
			res = defaultFromto;
		} else {
			// Each slash-separated entry is tested by substring, and the last match wins. For
			// example, with currencies "BTC;USD/ETH;UAH" and country "UA", a null cryptos gives
			// "ETH/UAH", while cryptos "BTC/ETH" gives "BTC/ETH;UAH".
			String[] vals = getCurrencies().split("/");
			for(String val : vals) {
				if(!countryCode.isEmpty() && val.contains(countryCode)) {
					res = cryptos == null ? val.replace(";", "/") : cryptos.split("/")[0] + "/" + val;
				}
			}
		}
		return res;
	}

	public boolean containsFromto(String fromto) {
		boolean res = false;
		// For MISC the pair is rewritten with ";" and searched as a substring of currencies, so
		// "BTC/USDT" matches an entry "BTC;USDT".
		if(pairsTyp == PairsTyp.MISC && getCurrencies().contains(fromto.replace("/", ";"))) {
			res = true;
		}
		if(pairsTyp == PairsTyp.ALL_TO_HOME) {
			// For ALL_TO_HOME fromto must contain "/", since indexOf returning -1 would make
			// substring throw; both halves are then matched as substrings.
			int pos = fromto.indexOf("/");
			String s0 = fromto.substring(0, pos);
			String s1 = fromto.substring(pos+1);
			if(getCryptos().contains(s0) && getCurrencies().contains(s1)) {
				res = true;
			}
		}
		return res;
	}

	@Override
	public int compareTo(Source another) {
		// A null source sorts before this one.
		if(another == null) {
			return 1;
		} else {
			return sourceKey.compareTo(another.sourceKey);
		}
	}

	/**
	 * The default gives null; sources able to list their pairs override it.
	 */
	public String buildFullCurrencies() {
		return null;
	}

	protected String getSubstring(String content, String key1, String key2) {
		if(content == null) {
			return null;
		}
		String result = null;
		// Returns the text after the first key1, cut before the first key2 that follows it. For
		// example, "a[x]b" with "[" and "]" gives "x"; a missing key2 keeps the rest, and a
		// missing key1 gives null.
		int pos = content.indexOf(key1);
		if(pos >= 0) {
			result = content.substring(pos + key1.length());
			if(key2 != null) {
				pos = result.indexOf(key2);
				if(pos >= 0) {
					result = result.substring(0, pos);
				}
			}
		}
		return result;
	}
	/**
	 * Implementations return the rates keyed by pair, or null when nothing could be fetched, and
	 * may update datetime.
	 */
	public abstract Map<String, RateElement> getElementsMap(String[] cc);
}
