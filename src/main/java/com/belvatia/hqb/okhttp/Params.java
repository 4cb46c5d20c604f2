/*
 * Gson target for a param holding an array under the key list. getList is null when the key is
 * absent.
 */
package com.belvatia.hqb.okhttp;

import java.util.List;

/**
 * 列表: param = {"list":[...]}
 */
public class Params<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
