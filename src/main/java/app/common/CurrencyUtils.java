package app.common;

import java.util.Currency;

public class CurrencyUtils {

    /**
     * The symbol of an ISO 4217 code ("USD" gives "$"); an unknown code is shown as it is.
     */
    public static String getCurrencyLabel(String currencyCode) {
        try {
            return Currency.getInstance(currencyCode).getSymbol();
        } catch (Exception e) {
            return currencyCode;
        }
    }
}
