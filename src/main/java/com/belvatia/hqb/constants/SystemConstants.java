/*
 * Supplies the labels for the app's function modules: a full set of fourteen and a record set of
 * seven taken from it. Each method builds a new array on every call, so a caller can change its
 * copy without affecting later calls.
 */
package com.belvatia.hqb.constants;

import java.util.Arrays;
import java.util.List;

public class SystemConstants {


    public static String [] getFunctionModule(){
        String[] functionModule = new String[]{
                "访客登记",
                "学生借钥匙",
                "新生报到",
                "大宗物品",
                "违章物品",
                "晚出晚归",
                "周末去向",
                "假期留宿",
                "公寓打分",
                "查寝",
                "登记记录",
                "宿舍花名册",
                "非学生借钥匙",
                "迎新报道登记",
        };
        return functionModule;
    }


    public static String [] getFunctionRecordModule(){
        String[] functionModule = new String[]{
                "访客登记",
                "学生借钥匙",
                "新生报到",
                "大宗物品",
                "违章物品",
                "晚出晚归",
                "非学生借钥匙",
        };
        return functionModule;
    }

    /**
     * Arrays.asList wraps the array in a fixed-size list backed by it: set works, but add or
     * remove throws UnsupportedOperationException.
     */
    public static List<String> getFunctionModuleList(){
        String [] info = getFunctionModule();
        return Arrays.asList(info);
    }
}
