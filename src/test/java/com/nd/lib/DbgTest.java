/*
 * Checks that Dbg writes each of its five levels to android.util.Log under the given tag while
 * debug is on, and drops them all after setDebug(false). The finally block turns debug back on, so
 * a failed assertion cannot leave logging off for later tests in the same JVM.
 */
package com.nd.lib;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {

    private static void logEachLevel() {
        Dbg.d("DbgTest", "d");
        Dbg.e("DbgTest", "e");
        Dbg.i("DbgTest", "i");
        Dbg.v("DbgTest", "v");
        Dbg.w("DbgTest", "w");
    }

    @Test
    public void logsEachLevelUntilSilenced() {
        logEachLevel();
        Dbg.setDebug(false);
        try {
            logEachLevel();
        } finally {
            Dbg.setDebug(true);
        }

        List<Integer> types = new ArrayList<Integer>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DbgTest")) {
            types.add(item.type);
        }
        // Only the first pass's five entries may appear, in call order.
        assertEquals(List.of(Log.DEBUG, Log.ERROR, Log.INFO, Log.VERBOSE, Log.WARN), types);
    }
}
