/*
 * Gson target for one page of results: the rows and the total page count.
 */
package com.belvatia.hqb.okhttp;

/**
 * 分页内容: {"rows":[...],"totalPage":N}
 */
public class PageBean<T> {
    private T rows;
    /**
     * Stays 0 when the reply has no totalPage.
     */
    private int totalPage;

    public T getRows() {
        return rows;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
