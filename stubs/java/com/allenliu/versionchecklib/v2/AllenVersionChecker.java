// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib.v2), written from the app's calls only:
// downloadOnly(UIData) gives the builder that shows the app's update dialog and downloads the file.
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public class AllenVersionChecker {
    private static final AllenVersionChecker instance = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return instance;
    }

    /**
     * A mission for a version already known to be new: the dialog shows uiData, and its commit
     * button downloads uiData's download URL.
     */
    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData);
    }
}
