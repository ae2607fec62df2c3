/*
 * Drives PaymentManager against UCGameSDK from the stubs folder. What reaches the game is checked
 * through the messages logged under "nd", where entry 0 is startup's initJni, so notifications
 * begin at index 1. What reaches the SDK is checked under "UCGameSDK". Before each test a fresh
 * MainApplication is started and PaymentManager's private static mPayment is cleared by
 * reflection, so no test inherits a payment set up by another. settle() is shared with
 * AsyncWorkerTest.
 */
package org.cocos2dx.ext;

import static com.nd.application.MainApplicationTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;

import com.nd.application.MainApplication;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.sdk.Payment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest {

    /** Runs the main looper, then waits for every event queued on the GL view so far. */
    public static void settle() throws Exception {
        // The first idle runs main-thread work that may queue GL events. The GL view runs its
        // queued events in order, so once the empty task completes all earlier ones have run. The
        // last idle then runs what those events posted back to the main thread, and get throws
        // TimeoutException after 10 seconds.
        shadowOf(Looper.getMainLooper()).idle();
        FutureTask<Object> done = new FutureTask<Object>(new Runnable() {
            public void run() {
            }
        }, null);
        Cocos2dxGLSurfaceView.mainView.queueEvent(done);
        done.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void startWithoutPayment() throws Exception {
        Robolectric.setupActivity(MainApplication.class);
        Field payment = PaymentManager.class.getDeclaredField("mPayment");
        payment.setAccessible(true);
        // The field is static, so both the target and the new value are null.
        payment.set(null, null);
    }

    @Test
    public void initPaymentInitsTheSdkAndNotifiesTheGame() throws Exception {
        PaymentManager.initPayment(0);
        settle();

        // The ids come from the assets ini, the same values SdkConfigTest reads.
        assertEquals("[initSDK cpId=751 gameId=105176 serverId=1274]", logs("UCGameSDK").toString());
        assertEquals("sdkInit 0 init done", logs("nd").get(1));
    }

    @Test
    public void loginSendsTheSessionOnlyAfterInitPayment() throws Exception {
        PaymentManager.login();
        PaymentManager.sendFeed("shared", 0);
        settle();
        // Before initPayment, neither login nor sendFeed sends anything to the game; only initJni
        // is logged.
        assertEquals(1, logs("nd").size());

        PaymentManager.initPayment(0);
        PaymentManager.login();
        settle();
        // The session JSON carries the SDK's sid, which changes with every login here, so it is
        // read back from the SDK instead of being written out.
        assertEquals("loginNotification 0 {\"sid\":\"" + UCGameSDK.defaultSDK().getSid()
                + "\",\"serverid\":\"1274\",\"gameid\":\"105176\"}", logs("nd").get(2));
    }

    @Test
    public void initAndLoginFailuresReachTheGame() throws Exception {
        // failNext affects a single call, so this initPayment gets code -2, and the second
        // initPayment below succeeds and logs entry 2.
        UCGameSDK.defaultSDK().failNext(-2);
        PaymentManager.initPayment(0);
        settle();
        assertEquals("sdkInit -2 failed", logs("nd").get(1));

        PaymentManager.initPayment(0);
        settle();
        UCGameSDK.defaultSDK().failNext(-2);
        PaymentManager.login();
        settle();
        // A failed login sends its code with an empty body; the SDK's "failed" text is not passed
        // on.
        assertEquals("loginNotification -2 ", logs("nd").get(3));
    }

    @Test
    public void loginBeforeTheSdkIsInitSendsAnEmptyBody() throws Exception {
        // A Payment built directly never ran initSDK for this context, so login answers -10 and
        // the body is empty.
        new Payment(MainApplication.mMainActivity).login();
        settle();

        assertEquals("loginNotification -10 ", logs("nd").get(1));
    }

    @Test
    public void logoutInTheSdkNotifiesTheGame() throws Exception {
        PaymentManager.initPayment(0);
        PaymentManager.logout();
        settle();
        // The notification comes from the logout listener registered with the SDK, and its text is
        // passed through unchanged.
        UCGameSDK.defaultSDK().logoutInSdkScreens();
        settle();

        assertEquals("logoutNotification 0 logout done", logs("nd").get(2));
    }

    @Test
    public void payNotifiesTheGameOfAnUnpaidOrPaidOrder() throws Exception {
        PaymentManager.initPayment(0);
        PaymentManager.startPay(6, "token");
        settle();
        // Entry 0 is initSDK; the pay carries the serverId from the ini, the given token as
        // customInfo, and continuous pay allowed.
        assertEquals("pay serverId=1274 customInfo=token allowContinuousPay=true", logs("UCGameSDK").get(1));
        // An unpaid answer sends -500 with an empty body.
        assertEquals("paymentNotification -500 ", logs("nd").get(2));

        UCGameSDK.defaultSDK().setPaidOrder(new OrderInfo("order1", 6, 3, "card"));
        PaymentManager.startPay(6, "token");
        settle();
        // The amount 6 arrives as a float and is written as "6.0"; payType is the order's pay way.
        assertEquals("paymentNotification 0 {\"orderid\":\"order1\",\"amount\":\"6.0\",\"payType\":\"3\",\"payTypeName\":\"card\"}",
                logs("nd").get(3));
    }

    @Test
    public void enterUserCenterReachesTheSdk() throws Exception {
        PaymentManager.initPayment(0);
        PaymentManager.enterUserCenter();
        settle();

        assertTrue(logs("UCGameSDK").contains("enterUserCenter"));
    }

    @Test
    public void mapNotificationsSendJson() throws Exception {
        Map<String, String> cookies = new LinkedHashMap<String, String>();
        cookies.put("a", "1");
        cookies.put("b", null);
        // LinkedHashMap keeps insertion order, so the expected text can depend on it.
        PaymentManager.runLoginNotify(0, cookies);
        PaymentManager.runPaymentNotify(1, Collections.<String, String>emptyMap());
        PaymentManager.runSendFeedNotify(2, "shared");
        settle();

        // The map notifications are written with single quotes, a null value becomes 'null', and
        // an empty map gives {}.
        assertEquals("[loginNotification 0 {'a':'1','b':'null'}, paymentNotification 1 {}, sendFeedNotification 2 shared]",
                logs("nd").subList(1, 4).toString());
    }
}
