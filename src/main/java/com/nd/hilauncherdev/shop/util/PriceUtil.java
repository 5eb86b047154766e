package com.nd.hilauncherdev.shop.util;

/**
 * Shop prices as the screens show them.
 */
public final class PriceUtil {

    private PriceUtil() {
    }

    /** A price as plain text: "" for none, a whole number without decimals ("5.00" gives "5"). */
    public static String formatPrice(String price) {
        if (price == null || price.trim().length() == 0) {
            return "";
        }
        String text = price.trim();
        try {
            double value = Double.parseDouble(text);
            if (value == Math.floor(value)) {
                return String.valueOf((long) value);
            }
        } catch (NumberFormatException e) {
            // not a number: shown as it is
        }
        return text;
    }
}
