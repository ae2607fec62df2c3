/*
 * Checks that after MainApplication has started, SdkConfig answers from the ini in assets: CPID as
 * an int and GameID as a string. A missing key gives 0 from getInt and null from getString.
 */
package org.cocos2dx.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nd.application.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

    @Test
    public void readsTheIniFromAssetsOnceStarted() {
        Robolectric.setupActivity(MainApplication.class);

        assertEquals(751, SdkConfig.getInt("CPID"));
        assertEquals("105176", SdkConfig.getString("GameID"));
        assertEquals(0, SdkConfig.getInt("NoSuchKey"));
        assertNull(SdkConfig.getString("NoSuchKey"));
    }
}
