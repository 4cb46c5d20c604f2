/*
 * A home-screen module entry that implements Serializable, so a whole instance can be put into an
 * Android Bundle or Intent extra.
 */
package com.belvatia.hqb.javabeans;

import java.io.Serializable;

/**
 * @ClassName FunctionModule
 * 描叙：首页功能模块，sync 为 0 不显示同步图标，1 有待上传数据，2 无待上传数据
 */
public class FunctionModule implements Serializable {
    private Long id;
    private String code;//模块编码
    private String name;//模块名称
    /**
     * A plain int, so a module whose sync was never set reads 0, the code that shows no sync icon.
     */
    private int sync;

    public FunctionModule(Long id, String code, String name, int sync) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.sync = sync;
    }

    public FunctionModule() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }
}
