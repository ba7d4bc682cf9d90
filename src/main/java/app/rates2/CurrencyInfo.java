/*
 * Immutable value holding a currency's symbol, code, name and decimals count, each set once in the
 * constructor.
 */
package app.rates2;

public final class CurrencyInfo {
    public final String symbol;
    public final String code;
    public final String name;
    public final int decimals;

    public CurrencyInfo(String symbol, String code, String name, int decimals) {
        this.symbol = symbol;
        this.code = code;
        this.name = name;
        this.decimals = decimals;
    }

}
