/* Stand-in for Splunk Mint crash reporting, which no registry here serves: nothing is sent. */
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public final class Mint {
    private static String sEnvironment;

    private Mint() {
    }

    public static void setApplicationEnvironment(final String pEnvironment) {
        sEnvironment = pEnvironment;
    }

    public static void initAndStartSession(final Context pContext, final String pApiKey) {
        Log.i("Mint", "session started in environment " + sEnvironment);
    }
}
