/*
 * Starts MainApplication under Robolectric and checks the startup that other tests rely on. The
 * activity and its GL surface view become static singletons, the hidden EditText becomes the GL
 * view's text field, and the first message logged under "nd" is initJni. Once laid out, the view's
 * size is reported to Cocos2dxActivity. Flurry sessions and GL pause and resume follow the
 * lifecycle, only the back and menu keys reach the GL view, and payment results go unhandled until
 * payment is set up. logs() reads the log lines Robolectric captured and is shared with other test
 * classes.
 */
package com.nd.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.nd.Gods.uc.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.ext.PaymentManager;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    /** The messages logged under tag, in order. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startsWithItsLayoutAndReportsItsSize() {
        MainApplication activity = Robolectric.setupActivity(MainApplication.class);

        // Other tests reach the activity and the GL view only through these statics, so startup
        // must set both.
        assertSame(activity, MainApplication.mMainActivity);
        Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) activity.findViewById(R.id.helloworld_gl_surfaceview);
        assertSame(view, Cocos2dxGLSurfaceView.mainView);
        assertSame((EditText) activity.findViewById(R.id.ghost_edit), view.getTextField());
        // initJni must be the first call logged under "nd", with code 0 and the activity's default
        // toString.
        assertTrue(logs("nd").get(0).startsWith("initJni 0 com.nd.application.MainApplication@"));

        // Layout only runs once the main looper is idled, so the size checks come after this;
        // screenWidth and screenHeight must equal the view's own size.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        assertEquals(view.getWidth(), Cocos2dxActivity.screenWidth);
        assertEquals(view.getHeight(), Cocos2dxActivity.screenHeight);
    }

    @Test
    public void flurrySessionFollowsStartAndStop() {
        ActivityController<MainApplication> controller = Robolectric.buildActivity(MainApplication.class).setup();
        // setup() runs create, start and resume, yet exactly one session start is logged.
        assertEquals("[onStartSession YOUR_FLURRY_API_KEY]", logs("FlurryAgent").toString());

        controller.pause().stop();
        assertEquals("[onStartSession YOUR_FLURRY_API_KEY, onEndSession]", logs("FlurryAgent").toString());
        controller.restart().resume().pause().stop().destroy();
        // The second start and stop add one more start and end, four entries in all, and destroy
        // adds none.
        assertEquals(4, logs("FlurryAgent").size());
        // The GL view is paused and resumed once for each activity pause and resume, not on start
        // or stop.
        assertEquals("[onResume, onPause, onResume, onPause]", logs("Cocos2dxGLSurfaceView").toString());
    }

    @Test
    public void backAndMenuGoToTheGlViewOtherKeysDoNot() {
        MainApplication activity = Robolectric.setupActivity(MainApplication.class);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // Handling back in the GL view must not finish the activity.
        assertFalse(activity.isFinishing());
        // Entry 0 under this tag is the onResume from setup, so the two key calls are entries 1
        // and 2; 4 and 82 are the KeyEvent codes for back and menu.
        assertEquals("[handleKeyDown 4, handleKeyDown 82]", logs("Cocos2dxGLSurfaceView").subList(1, 3).toString());
    }

    @Test
    public void activityResultIsNotHandledBeforeInitPayment() {
        Robolectric.setupActivity(MainApplication.class);

        // With no initPayment call, the payment request code is reported as not handled.
        assertFalse(PaymentManager.onActivityResult(PaymentManager.S_RequestCodePayment, 0, null));
    }
}
