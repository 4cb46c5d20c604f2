/*
 * Gson target for a param that holds its content under the key page.
 */
package com.belvatia.hqb.okhttp;

/**
 * 分页外层: param = {"page":{...}}
 */
public class Page<T> {
    private T page;

    public T getPage() {
        return page;
    }
}
