/*
 * Gson target for a param that holds one object under the key entity.
 */
package com.belvatia.hqb.okhttp;

/**
 * 单个对象: param = {"entity":{...}}
 */
public class Param<T> {
    private T entity;

    public T getEntity() {
        return entity;
    }
}
