/*
 * Builds a request signature from a sorted parameter map and a secret key. Non-empty entries are
 * joined as k=v pairs in the map's key order, "&key=" plus the key is appended, and the string is
 * MD5-hashed and uppercased. The class holds only static helpers, and its constructor throws if
 * called.
 */
package com.belvatia.hqb.utils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public class AuthSignGeneratorUtils {

    public AuthSignGeneratorUtils() {
        throw new UnsupportedOperationException(
                "geese AuthSignGeneratorUtils cannot be instantiated");
    }

    /**
     * Turns null into "" and anything else into its trimmed string. A whitespace-only value
     * therefore counts as empty and is skipped in createSign.
     */
    private static String isNull(Object o) {
        if (o == null) {
            return "";
        } else {
            String res = o instanceof String ? String.valueOf(o) : o
                    .toString();
            return res.trim();
        }
    }

    private static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * 生成签名
     */
    public static String createSign(String key, SortedMap<Object, Object> sortedMap) {
        // Entries come out in the SortedMap's key order. For example, {a=1, b=" ", c=3, sign=X}
        // with key K builds "a=1&c=3&", which becomes "a=1&c=3&key=K" before hashing.
        StringBuffer sb = new StringBuffer();
        Set es = sortedMap.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = isNull(entry.getKey());
            String v = isNull(entry.getValue());
            // Empty values and the "sign" and "key" entries are left out, so an existing signature
            // or key in the map never feeds into the hash.
            if (isEmpty(v) || "sign".equals(k) || "key".equals(k)) {
                continue;
            }
            sb.append(k + "=" + v + "&");
        }
        String signTemp = sb.toString();
        // Drops the trailing '&' left by the loop.
        signTemp = signTemp.substring(0, signTemp.length() - 1);
        signTemp += ("&key=" + key);
        String sign = Md5Utils.getMD5String(signTemp).toUpperCase();
        return sign;
    }
}
