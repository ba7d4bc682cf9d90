package app.rates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import app.network.ExchangeRegistry;

public final class PopularPairs
        extends ExchangeRateSource {

    /**
     * Counts how many enabled sources offer each pair, optionally only for sources whose name
     * appears in the given text. It returns the pairs that at least two sources offer and that the
     * default source also lists, most common first, joined as "A;B/C;D".
     */
    public static String buildPopularPairs(String boerseNamens) {
        TreeMap boersen = ExchangeRegistry.exchanges;
        // Ziel-Map: Paar -> Anzahl Boersen, die es fuehren.
        HashMap<String, Integer> paarTabelle = new HashMap<String, Integer>();
        // Jede angemeldete Boerse einmal durchgehen.
        for (String name : (Set<String>) boersen.keySet()) {
            // The filter tests names by substring inside the argument, not by exact match.
            if (boerseNamens != null && !boerseNamens.contains(name)) {
                continue;
            }
            BaseRateSource boerse = (BaseRateSource) boersen.get(name);
            // Freigeschaltete Boerse? Sonst wird sie uebersprungen.
            if (!boerse.enabled) {
                continue;
            }
            // Eigene Symbol-Listen der Boerse beziehen (aus deren fiatCurrencies / cryptoCurrencies).
            String[] fiats = boerse.getFiatSymbols();
            for (String fiat : fiats) {
                // Mode 3 fiat entries are already complete pairs, so they are counted directly
                // without crossing them with the crypto list.
                if (boerse.pairMode == 3) {
                    String boerseFiat = fiat.replace(";", "/");
                    Integer boersenAnzahl = (Integer) paarTabelle.get(boerseFiat);
                    if (boersenAnzahl == null) {
                        boersenAnzahl = 0;
                    }
                    paarTabelle.put(boerseFiat, boersenAnzahl + 1);
                    continue;
                }
                String[] boerseKryptos = boerse.getCryptoSymbols();
                for (String krypto : boerseKryptos) {
                    String boerseFiat;
                    boerseFiat = krypto + "/" + fiat;
                    Integer boersenAnzahl = (Integer) paarTabelle.get(boerseFiat);
                    if (boersenAnzahl == null) {
                        boersenAnzahl = 0;
                    }
                    paarTabelle.put(boerseFiat, boersenAnzahl + 1);
                }
            }
        }
        // Aus dem Paar-Zaehler einen Tacho bauen: Erhebungszahl -> Paare.
        TreeMap<Integer, List<String>> tacho = new TreeMap<Integer, List<String>>();
        for (String paar : paarTabelle.keySet()) {
            Integer boersenAnzahl = (Integer) paarTabelle.get(paar);
            int key = boersenAnzahl.intValue();
            // Neuer Tacho-Eintrag, sobald die Erhebungszahl neu auftaucht ...
            List<String> paarListe = tacho.get(boersenAnzahl);
            if (paarListe == null) {
                paarListe = new ArrayList<String>();
                paarListe.add(paar);
                tacho.put(key, paarListe);
                continue;
            }
            // ... oder das Paar an den bestehenden Eintrag anhaengen.
            paarListe.add(paar);
        }
        // The final list is checked against this source's own lists. If it is not registered, the
        // call throws.
        BaseRateSource referenz = ExchangeRegistry.getExchange("Yahoo! Finance");
        String zahlungsmittel = referenz.fiatCurrencies;
        String guter = referenz.cryptoCurrencies;
        StringBuilder paare = new StringBuilder();
        // Tacho von oben nach unten: erst das, was die meisten Boersen fuehren.
        for (Integer boersenAnzahl : tacho.descendingKeySet()) {
            // Eine Erhebung nur wert, wenn es mehr als eine Boerse ist.
            if (boersenAnzahl <= 1) {
                continue;
            }
            // Die Paare dieser Erhebungszahl ...
            for (String paar : (List<String>) tacho.get(boersenAnzahl)) {
                // ... in Gut und Zahlungsmittel zerlegen.
                String[] teile = paar.split("/");
                // The checks are substring tests against the slash-separated lists. Same-code
                // pairs are dropped.
                if (teile.length > 1 && guter.contains(teile[0]) && zahlungsmittel.contains(teile[1]) && 
                        !teile[0].equals(teile[1])) {
                    if (paare.length() > 0) {
                        paare.append("/");
                    }
                    paare.append(paar.replace("/", ";"));
                }
            }
        }
        return paare.toString();
    }

    public PopularPairs() {
    }
}
