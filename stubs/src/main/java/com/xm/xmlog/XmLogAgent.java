// Stand-in for the xmlog analytics SDK's page agent (its log server can't be had): it logs the
// page shown and hidden.
package com.xm.xmlog;

import android.util.Log;

public class XmLogAgent {

    public static void onPageResume(String pageName) {
        Log.i("XmLogAgent", "page resume " + pageName);
    }

    public static void onPagePause(String pageName) {
        Log.i("XmLogAgent", "page pause " + pageName);
    }
}
