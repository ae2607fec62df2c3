/*
 * Connects the UC game SDK to the app's PaymentManager. The constructor fixes the CP, game and
 * server IDs, and initSDK then builds the SDK's game parameters from them and registers the init
 * and logout listeners. Login and pay hand their results back to PaymentManager as a status code
 * plus a JSON string, or plus an empty string when the outcome is not success. Every SDK call
 * takes the application context of mActivity, so the activity must be set before any call is made.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.Intent;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.nd.lib.Dbg;

import org.cocos2dx.ext.IPayment;
import org.cocos2dx.ext.PaymentManager;

public class Payment implements IPayment {
    private static final boolean mDebug = false;

    private static final String TAG = "PaymentUC";

    /**
     * These IDs are static, so each new Payment overwrites them for all instances. They stay zero
     * until a constructor runs.
     */
    private static int CPID = 0;
    private static int GameID = 0;
    private static int ServerID = 0;
    private Activity mActivity;

    /**
     * The ID values set here are read later by initSDK, by startPay and by the login callback.
     */
    public Payment(Activity activity) {
        mActivity = activity;
        CPID = 751;
        GameID = 105176;
        ServerID = 1274;
    }

    @Override
    public void init() {
        initSDK();
    }

    /**
     * Later SDK calls use this activity's context, but calls that are already in flight keep the
     * context they were given.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void login() {
        Dbg.e(TAG, "LOGIN START!!!!!!!!!!!!");
        UCLogin();
    }

    @Override
    public void logout() {
    }

    @Override
    public void enterUserCenter() {
        try {
            // The callback ignores its status and data, so entering the user center never reports
            // anything to PaymentManager.
            UCGameSDK.defaultSDK().enterUserCenter(mActivity.getApplicationContext(), new UCCallbackListener<String>() {
                @Override
                public void callback(int statuscode, String data) {
                }
            });
        } catch (UCCallbackListenerNullException e) {
        }
    }

    @Override
    public void startPay(int step, String params) {
        PaymentInfo payInfo = new PaymentInfo();
        payInfo.setAllowContinuousPay(true);
        // The server ID comes from the static value, so a Payment built later changes it for this
        // instance as well.
        payInfo.setServerId(ServerID);
        // The params ride along as the order's custom info.
        payInfo.setCustomInfo(params);
        try {
            UCGameSDK.defaultSDK().pay(mActivity.getApplicationContext(), payInfo, new UCCallbackListener<OrderInfo>() {
                @Override
                public void callback(int code, OrderInfo orderInfo) {
                    String data;
                    // A zero code with a non-null order is reported with the order; any other
                    // outcome is reported with its code and an empty body.
                    if (code == 0 && orderInfo != null) {
                        // Float.toString and Integer.toString produce the string fields. For
                        // example, an amount of 6.0 paid by way 1 gives
                        // "amount":"6.0","payType":"1". Values are concatenated as they come, so a
                        // quote inside an order ID or pay-way name would end up in the body
                        // unchanged.
                        data = "{\"orderid\":\"" + orderInfo.getOrderId() + "\",\"amount\":\"" + Float.toString(orderInfo.getOrderAmount()) + "\",\"payType\":\"" + Integer.toString(orderInfo.getPayWay()) + "\",\"payTypeName\":\"" + orderInfo.getPayWayName() + "\"}";
                        Dbg.e(TAG, "pay done: code=" + code + ", msg=" + data);

                        PaymentManager.runPaymentNotify(code, data);
                    } else {
                        PaymentManager.runPaymentNotify(code, "");
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
        }
    }

    @Override
    public void onActivityStateChange(PaymentManager.ActivityState activityState) {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void sendFeed(String message, int flag) {
    }

    /**
     * Always returns null. Order IDs reach callers only inside the JSON body of the pay callback.
     */
    @Override
    public String getOrderNo() {
        return null;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getResponseMsg() {
        return null;
    }

    /**
     * Takes its game parameters from the static IDs, so it must run after the constructor. The
     * logout listener is registered as soon as initSDK returns, without waiting for the init
     * callback.
     */
    public void initSDK() {

        GameParamInfo gameParamInfo = new GameParamInfo();
        gameParamInfo.setGameId(GameID);
        gameParamInfo.setCpId(CPID);
        gameParamInfo.setServerId(ServerID);

        try {
            UCGameSDK.defaultSDK().initSDK(mActivity.getApplicationContext(),
                    UCLogLevel.DEBUG,
                    false, gameParamInfo, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                            System.out.print("Uc msg:" + msg);
                            // Every code is passed on to runInitNotify; only code 0 is logged.
                            switch (code) {
                                case 0:
                                    Dbg.e(TAG, "init done: code=" + code
                                            + ", msg=" + msg);

                                    // The code and message are passed on unchanged, so listeners
                                    // must check the code themselves to tell success from failure.
                                    PaymentManager.runInitNotify(code, msg);
                                    break;
                                default:
                                    PaymentManager.runInitNotify(code, msg);
                                    break;
                            }

                        }
                    });

            // This listener is registered whatever the init outcome later turns out to be.
            UCGameSDK.defaultSDK().setLogoutNotifyListener(
                    new UCCallbackListener<String>() {
                        @Override
                        public void callback(int code, String msg) {
                            Dbg.e(TAG, "LOGOUT !!!!!!!!!!!!!!!!");

                            PaymentManager.runLogoutNotify(code, msg);

                        }
                    });
        } catch (UCCallbackListenerNullException e) {
        }
    }

    /**
     * Does nothing; SDK setup goes through initSDK.
     */
    public void UCInit() {

    }

    /**
     * Every login outcome is reported to PaymentManager through runLoginNotify.
     */
    public void UCLogin() {
        try {
            UCGameSDK.defaultSDK().login(mActivity.getApplicationContext(), new UCCallbackListener<String>() {
                @Override
                public void callback(int code, String msg) {
                    String data;
                    // Only code 0 sends a body, carrying the session id with the server and game
                    // IDs; -600, -10 and any other code send an empty string.
                    switch (code) {
                        case 0:
                            // The session ID is read at callback time. For example, sid "abc" with
                            // the IDs set by the constructor gives
                            // {"sid":"abc","serverid":"1274","gameid":"105176"}.
                            data = "{\"sid\":\"" + UCGameSDK.defaultSDK().getSid() + "\",\"serverid\":\"" + ServerID + "\",\"gameid\":\"" + GameID + "\"}";
                            Dbg.e(TAG, "login done: code=" + code + ", msg=" + data);
                            PaymentManager.runLoginNotify(code, data);
                            break;
                        case -600:
                            PaymentManager.runLoginNotify(code, "");
                            break;
                        case -10:
                            PaymentManager.runLoginNotify(code, "");
                            break;
                        default:
                            PaymentManager.runLoginNotify(code, "");
                            break;
                    }
                }
            });
        } catch (
                UCCallbackListenerNullException e
                )

        {
        }


    }
}
