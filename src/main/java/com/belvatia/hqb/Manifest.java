/*
 * Declares the app's custom push-receive permission name as a constant in a nested holder class.
 */
package com.belvatia.hqb;

/**
 * 自己定义权限管理列表
 */
public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.belvatia.hqb.permission.MIPUSH_RECEIVE";
    }
}
