/*
 * Reads perpetual-swap quotes for every symbol from one BingX endpoint and turns them into
 * RateElement entries keyed by a slash pair such as "BTC/USDT". The constructor fills the
 * inherited Source fields that describe the exchange and its pair lists. getElementsMap fetches
 * the whole list in a single request, whichever pairs were asked for, and stores a display time in
 * the inherited datetime field. buildFullCurrencies reads the same endpoint and rebuilds the full
 * pair list in the semicolon-and-slash format held in currenciesFull.
 */
package com.lanrevo.android.currencytable.crypto.source;

import com.lanrevo.android.currencytable.crypto.R;
import com.lanrevo.android.currencytable.crypto.source.help.UrlContent;
import com.lanrevo.android.currencytable.crypto.source.model.RateElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BingX extends Source {

	public BingX() {
		this.sourceKey = "BingX";
		this.logoId = R.drawable.source_bingx;
		this.flagId = R.drawable.flag_lt;
		// One request returns all symbols, so urlAll has no placeholders and getElementsMap uses
		// it as is.
		this.urlAll = "https://open-api.bingx.com/openApi/swap/v2/quote/premiumIndex";
		this.link = "https://bingx.com/";
		this.defaultFromto = "BTC/USDT";				
		// Pairs are separated by "/" and base and quote within a pair by ";", so "BTC;USDT/"
		// stands for BTC/USDT; buildFullCurrencies produces the same format, trailing slash
		// included.
		currenciesFull = "BTC;USDT/ETH;USDT/LINK;USDT/BCH;USDT/ADA;USDT/XRP;USDT/LTC;USDT/DOT;USDT/AVAX;USDT/THETA;USDT/ALGO;USDT/AXS;USDT/DYDX;USDT/CELR;USDT/SHIB;USDT/ICP;USDT/SAND;USDT/KSM;USDT/VET;USDT/SUSHI;USDT/SOL;USDT/NEAR;USDT/ATOM;USDT/BSV;USDT/UNI;USDT/FIL;USDT/AAVE;USDT/DOGE;USDT/ENJ;USDT/MANA;USDT/CHZ;USDT/TRX;USDT/SKL;USDT/ZRX;USDT/ALPHA;USDT/SNX;USDT/CRV;USDT/LRC;USDT/YFI;USDT/MKR;USDT/1INCH;USDT/COMP;USDT/GRT;USDT/MASK;USDT/CVC;USDT/AR;USDT/ENS;USDT/BAT;USDT/STORJ;USDT/IMX;USDT/XLM;USDT/ONT;USDT/ONE;USDT/EGLD;USDT/HBAR;USDT/CELO;USDT/KAVA;USDT/BNB;USDT/GALA;USDT/YGG;USDT/CHR;USDT/APE;USDT/RSR;USDT/KNC;USDT/ZIL;USDT/FLOW;USDT/GMT;USDT/RUNE;USDT/RVN;USDT/NEO;USDT/IOST;USDT/ETC;USDT/ROSE;USDT/MINA;USDT/CFX;USDT/API3;USDT/AGLD;USDT/SLP;USDT/JST;USDT/JASMY;USDT/CTK;USDT/BAKE;USDT/MTL;USDT/PEOPLE;USDT/ANKR;USDT/WOO;USDT/HOT;USDT/LUNC;USDT/LUNA;USDT/OP;USDT/FLM;USDT/KDA;USDT/ICX;USDT/LDO;USDT/PERP;USDT/STG;USDT/INJ;USDT/APT;USDT/ETHW;USDT/QNT;USDT/ARPA;USDT/SFP;USDT/TONCOIN;USDT/MAGIC;USDT/FET;USDT/HOOK;USDT/GTC;USDT/FXS;USDT/USTC;USDT/GMX;USDT/HIGH;USDT/CORE;USDT/COTI;USDT/METIS;USDT/ASTR;USDT/DUSK;USDT/BLUR;USDT/PHB;USDT/STX;USDT/ACH;USDT/TRB;USDT/FLOKI;USDT/ILV;USDT/RLC;USDT/LPT;USDT/ATA;USDT/CKB;USDT/SUN;USDT/BSW;USDT/IOTA;USDT/SSV;USDT/TLM;USDT/XCN;USDT/TWT;USDT/SXP;USDT/TRU;USDT/LQTY;USDT/ID;USDT/ARB;USDT/JOE;USDT/EDU;USDT/SUI;USDT/TURBO;USDT/ORDI;USDT/UMA;USDT/NMR;USDT/MAV;USDT/WLD;USDT/PENDLE;USDT/ARKM;USDT/OXT;USDT/BNT;USDT/CYBER;USDT/SEI;USDT/1000PEPE;USDT/HIFI;USDT/ARK;USDT/KAS;USDT/BIGTIME;USDT/POLYX;USDT/POWR;USDT/GAS;USDT/TIA;USDT/SNT;USDT/CAKE;USDT/MEME;USDT/TOKEN;USDT/10000SATS;USDT/NTRN;USDT/BEAM;USDT/RATS;USDT/PYTH;USDT/1000BONK;USDT/SUPER;USDT/ONG;USDT/AXL;USDT/JTO;USDT/CTC;USDT/AUCTION;USDT/ACE;USDT/MOVR;USDT/NFP;USDT/CETUS;USDT/XAI;USDT/WIF;USDT/MANTA;USDT/ONDO;USDT/ALT;USDT/TAO;USDT/JUP;USDT/ZETA;USDT/DYM;USDT/OM;USDT/PIXEL;USDT/MAVIA;USDT/STRK;USDT/GLM;USDT/PORTAL;USDT/MYRO;USDT/AEVO;USDT/VANRY;USDT/BOME;USDT/SLERF;USDT/ETHFI;USDT/DEGEN;USDT/ENA;USDT/W;USDT/TNSR;USDT/SAGA;USDT/OMNINETWORK;USDT/MERL;USDT/MEW;USDT/REZ;USDT/BB;USDT/NOT;USDT/DOG;USDT/IO;USDT/1000000BABYDOGE;USDT/BRETT;USDT/ATH;USDT/BTC;USDC/ZK;USDT/LISTA;USDT/ZRO;USDT/ETH;USDC/BLAST;USDT/SOL;USDC/DOGE;USDC/XRP;USDC/BNB;USDC/ORDI;USDC/1000PEPE;USDC/WIF;USDC/UXLINK;USDT/PRCL;USDT/BANANA;USDT/RENDER;USDT/PONKE;USDT/RARE;USDT/G;USDT/SYN;USDT/VOXEL;USDT/CATI;USDT/POPCAT;USDT/DOGS;USDT/MBOX;USDT/CHESS;USDT/ORDER;USDT/SWELL;USDT/FLUX;USDT/POL;USDT/QUICK;USDT/NEIROETH;USDT/AERGO;USDT/NEIROCTO;USDT/RPL;USDT/FIDA;USDT/FIO;USDT/GHST;USDT/HMSTR;USDT/EIGEN;USDT/COS;USDT/DIA;USDT/10000WHY;USDT/PUFFER;USDT/CARV;USDT/DBR;USDT/1000CAT;USDT/SCR;USDT/GOAT;USDT/SAFE;USDT/SANTOS;USDT/GRASS;USDT/MOODENG;USDT/KAIA;USDT/COW;USDT/1000000MOG;USDT/DRIFT;USDT/X;USDT/SPX;USDT/ACT;USDT/PNUT;USDT/HIPPO;USDT/RAY;USDT/AKT;USDT/CHILLGUY;USDT/1000CHEEMS;USDT/ZRC;USDT/THE;USDT/MORPHO;USDT/OL;USDT/AERO;USDT/MOVE;USDT/ME;USDT/DEGO;USDT/AVA;USDT/VELODROME;USDT/VANA;USDT/PENGU;USDT/LUMIA;USDT/USUAL;USDT/HYPE;USDT/ALTCOIN;USDT/HIVE;USDT/PHA;USDT/DF;USDT/AIXBT;USDT/VIRTUAL;USDT/CGPT;USDT/FARTCOIN;USDT/KMNO;USDT/GRIFFAIN;USDT/AI16Z;USDT/ZEREBRO;USDT/FUEL;USDT/BIO;USDT/SUI;USDC/ALCH;USDT/COOKIE;USDT/SWARMS;USDT/SONIC;USDT/WLD;USDC/D;USDT/PROM;USDT/S;USDT/SOLV;USDT/TRUMPSOL;USDT/MELANIA;USDT/ARC;USDT/AVAAI;USDT/VTHO;USDT/VINE;USDT/ANIME;USDT/TOSHI;USDT/VVV;USDT/FORTH;USDT/BERA;USDT/TST;USDT/LAYER;USDT/HEI;USDT/IP;USDT/B3;USDT/BROCCOLI;USDT/SHELL;USDT/GPS;USDT/KAITO;USDT/PI;USDT/REDSTONE;USDT/ROAM;USDT/SERAPH;USDT/VIC;USDT/ELX;USDT/ARB;USDC/LTC;USDC/BMT;USDT/ENA;USDC/1000BONK;USDC/BCH;USDC/NEAR;USDC/LINK;USDC/AVAX;USDC/TIA;USDC/BOME;USDC/MUBARAK;USDT/EPIC;USDT/FIL;USDC/ETHFI;USDC/NEO;USDC/POPCAT;USDC/ONDO;USDC/NOT;USDC/FORM;USDT/KOMA;USDT/TUT;USDT/OP;USDC/POL;USDC/ETC;USDC/TONCOIN;USDC/BID;USDT/BANANAS31;USDT/BR;USDT/STRK;USDC/DOT;USDC/AEVO;USDC/XLM;USDC/SIREN;USDT/BROCCOLIF3B;USDT/ORCA;USDT/PLUME;USDT/SHIB;USDC/ADA;USDC/HBAR;USDC/CRV;USDC/NIL;USDT/TRX;USDC/APT;USDC/ALGO;USDC/UNI;USDC/EIGEN;USDC/PARTI;USDT/AAVE;USDC/STX;USDC/PNUT;USDC/CATI;USDC/ME;USDC/ACT;USDC/ENS;USDC/GALA;USDC/VANA;USDC/PAXG;USDT/WAL;USDT/IP;USDC/KAITO;USDC/BERA;USDC/FARTCOIN;USDC/FUNTOKEN;USDT/MLN;USDT/GUN;USDT/XAUT;USDT/RFC;USDT/BABY;USDT/PROMPT;USDT/PUMPBTC;USDT/FHE;USDT/STO;USDT/KERNEL;USDT/WCT;USDT/DEEP;USDT/INIT;USDT/BANK;USDT/EPT;USDT/HYPERLANE;USDT/FIS;USDT/ZORA;USDT/TAI;USDT/SIGN;USDT/MILK;USDT/PUNDIX;USDT/AIOT;USDT/HAEDAL;USDT/HOUSE;USDT/DOLO;USDT/GORK;USDT/ASR;USDT/ALPINE;USDT/B2;USDT/SYRUP;USDT/OBOL;USDT/SXT;USDT/DOOD;USDT/OG;USDT/ZKJ;USDT/SKYAI;USDT/LAUNCHCOIN;USDT/MYX;USDT/NXPC;USDT/AGT;USDT/REX;USDT/AWE;USDT/B;USDT/SOON;USDT/ZBCN;USDT/HUMA;USDT/A;USDT/SOPH;USDT/FLOCK;USDT/BDXN;USDT/RDO;USDT/PORT3;USDT/LA;USDT/1000000BOB;USDT/SKATE;USDT/RESOLV;USDT/HOME;USDT/IDOL;USDT/TAIKO;USDT/SQD;USDT/CUDIS;USDT/SPK;USDT/F;USDT/NEWT;USDT/SAHARA;USDT/DMC;USDT/H;USDT/HFT;USDT/FRAG;USDT/GOR;USDT/USELESS;USDT/COINX;USDT/AAPLX;USDT/ICNT;USDT/BULLA;USDT/HOODX;USDT/NVDAX;USDT/CRCLX;USDT/METAX;USDT/M;USDT/TANSSI;USDT/PUMP;USDT/AIN;USDT/CROSS;USDT/C;USDT/VELVET;USDT/TAC;USDT/ES;USDT/ERA;USDT/TA;USDT/PENGU;USDC/TAG;USDT/ASP;USDT/ESPORTS;USDT/TREE;USDT/A2Z;USDT/NAORIS;USDT/PLAYSOUT;USDT/TOWNS;USDT/PROVE;USDT/RHEA;USDT/MNT;USDT/IN;USDT/YALA;USDT/SIDEKICK;USDT/";
		// A shorter list in the same format, without the trailing slash, that mixes USDT and USDC
		// quotes for the same base, e.g. BTC;USDT and BTC;USDC.
		currencies = "BTC;USDT/ETH;USDT/LINK;USDT/BCH;USDT/ADA;USDT/XRP;USDT/LTC;USDT/THETA;USDT/ALGO;USDT/SOL;USDT/ATOM;USDT/BSV;USDT/DOGE;USDT/ENJ;USDT/MANA;USDT/TRX;USDT/ZRX;USDT/LRC;USDT/MKR;USDT/COMP;USDT/BAT;USDT/XLM;USDT/ONT;USDT/BNB;USDT/KNC;USDT/ZIL;USDT/NEO;USDT/ETC;USDT/BNT;USDT/GAS;USDT/SNT;USDT/ONG;USDT/BTC;USDC/ETH;USDC/SOL;USDC/DOGE;USDC/XRP;USDC/BNB;USDC/SCR;USDT/ACT;USDT/FUEL;USDT/LTC;USDC/BCH;USDC/LINK;USDC/NEO;USDC/ETC;USDC/XLM;USDC/ADA;USDC/TRX;USDC/ALGO;USDC/ACT;USDC/MLN;USDT/MNT;USDT";
		this.homeCountries = "hk;cn;tw;sg;lt;us;ru;de;pt;fr;it;ua;pl;es;ro;vn;jp";
		this.homeLanguages = "en;zh;vi;ru;ja;es;id;pt;ar;de;fr;th;it;uk;pl;ro";
		// Minute precision and no time zone set, so the funding time is formatted in the device's
		// default zone.
		sdfIn = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    	pairsTyp = PairsTyp.MISC;
	}
	
	@Override
	public Map<String, RateElement> getElementsMap(String[] fromtos) {
		// A null request yields null, but a non-null array is otherwise unused: the map holds
		// every symbol the endpoint returns.
		if (fromtos == null) return null;
		Map<String, RateElement> map = new HashMap<String, RateElement>();
		// Starts as the current time and stays so if the reply has no data entries, so datetime
		// then shows when the call was made; each entry overwrites it with that entry's
		// nextFundingTime in milliseconds.
		Date date = new Date();
		String json = UrlContent.getInstance().readContent(urlAll);
		// Only a reply that starts as a JSON object is parsed; null, an array or an error page
		// gives null rather than an empty map.
		if (json!=null && json.startsWith("{")) {
			try {
				JSONObject obj = new JSONObject(json);
		        JSONArray arr = obj.optJSONArray("data");
		        JSONObject one;
		        if (arr!=null){
		            for (int i=0; i< arr.length(); i++) {
		            	one = arr.optJSONObject(i);
		            	// The API joins base and quote with a dash, so "BTC-USDT" becomes the key
		            	// "BTC/USDT", the slash form used in defaultFromto.
		            	String fromto = one.optString("symbol").replace("-", "/");
		            	date.setTime(one.optLong("nextFundingTime"));
		            	// Mark price fills the first price slot and index price the second; both
		            	// stay strings as sent, and a missing field gives an empty string.
		            	map.put(fromto, new RateElement(fromto, one.optString("markPrice"), one.optString("indexPrice"), date));
		            }
		        }
			} catch (Exception e) {
				// Any exception, runtime ones included, ends the loop; the entries read so far are
				// still returned.
				e.printStackTrace();
			}
			// Runs after a failure too, formatting whichever time date last held.
			datetime = sdfIn.format(date);
		} else {
			return null;
		}
		
		return map;
	}
	
	@Override
	public String buildFullCurrencies() {
		// Unlike getElementsMap there is no check that the reply starts with "{": text that is not
		// JSON makes the constructor throw, and an empty string is returned.
		String json = UrlContent.getInstance().readContent(urlAll);
		if (json == null) return null;
		JSONObject obj;
		StringBuilder sb = new StringBuilder();
		try {
			obj = new JSONObject(json);
	        JSONArray arr = obj.getJSONArray("data");
	        // Without a "data" array (an error reply) getJSONArray throws and the list is empty.
	        for (int i=0; i< arr.length(); i++) {
	        	JSONObject one = arr.optJSONObject(i);
	        	// Turns "ETH-USDT" into "ETH;USDT" and adds a "/", so the result reads like
	        	// currenciesFull, e.g. "BTC;USDT/ETH;USDT/".
	        	sb.append(one.optString("symbol").replace("-", ";"));
	        	sb.append("/");
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Entries appended before an exception are kept; null is returned only when the read
		// itself gives null.
		return sb.toString();
	}	

}
