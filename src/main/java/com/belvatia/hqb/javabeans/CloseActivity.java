/*
 * Holds the names passed to the constructor and reports whether a given name is among them.
 */
package com.belvatia.hqb.javabeans;

import java.util.ArrayList;
import java.util.List;

public class CloseActivity {
    private List<String> activityList = new ArrayList<>();

    public CloseActivity(String... activities) {
        for (String activity : activities) {
            activityList.add(activity);
        }
    }

    public boolean canClose(String name) {
        for (String activity : activityList) {
            // Exact, case-sensitive match; a null name throws NullPointerException unless the list
            // is empty.
            if (name.equals(activity)) {
                return true;
            }
        }
        return false;
    }
}
