/*
 * Maps the text of the numbers 1 to 10 to the matching circled-digit characters.
 */
package com.belvatia.hqb.utils;

public class StringUtils {
    public static String formatNumber(String number) {
        String res = "";
        // Input must match exactly, e.g. "3" gives "③" but " 3", "03" or "11" fall to default and
        // return ""; a null argument throws NullPointerException in the string switch.
        switch (number) {
            case "1":
                res = "①";
                break;
            case "2":
                res = "②";
                break;
            case "3":
                res = "③";
                break;
            case "4":
                res = "④";
                break;
            case "5":
                res = "⑤";
                break;
            case "6":
                res = "⑥";
                break;
            case "7":
                res = "⑦";
                break;
            case "8":
                res = "⑧";
                break;
            case "9":
                res = "⑨";
                break;
            case "10":
                res = "⑩";
                break;
            default:
                break;
        }
        return res;
    }

}
