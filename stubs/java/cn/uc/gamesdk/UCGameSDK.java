// Stand-in for the UC game SDK, a sign-in and billing service that is not part of this project.
// It logs each call under the tag "UCGameSDK" and answers at once. Billing answers unpaid unless
// a test's own call to setPaidOrder gave the order that the next pay completes, and init and login
// fail only with the code that a test's own call to failNext gave.
package cn.uc.gamesdk;

import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	public static final int SUCCESS = 0;
	public static final int NO_INIT = -10;
	public static final int UNPAID = -500;

	private static final UCGameSDK sdk = new UCGameSDK();

	/** initSDK holds for the application context that it was given. */
	private Context initializedFor;
	private String sid;
	private UCCallbackListener<String> logoutListener;
	private OrderInfo paidOrder;
	private int failure = SUCCESS;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo gameParamInfo,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "initSDK " + gameParamInfo);
		if (failed(listener)) {
			return;
		}
		initializedFor = context;
		sid = null;
		listener.callback(SUCCESS, "init done");
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "login");
		if (context != initializedFor) {
			listener.callback(NO_INIT, "not initialized");
			return;
		}
		if (failed(listener)) {
			return;
		}
		sid = UUID.randomUUID().toString();
		listener.callback(SUCCESS, "login done");
	}

	public String getSid() {
		return sid;
	}

	/** Stands for the player logging out in the SDK's own screens. */
	public void logoutInSdkScreens() {
		sid = null;
		if (logoutListener != null) {
			logoutListener.callback(SUCCESS, "logout done");
		}
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "enterUserCenter");
		listener.callback(SUCCESS, "user center closed");
	}

	public void pay(Context context, PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "pay " + paymentInfo);
		OrderInfo order = paidOrder;
		paidOrder = null;
		if (order == null) {
			listener.callback(UNPAID, null);
		} else {
			listener.callback(SUCCESS, order);
		}
	}

	/** For a test's own call only: the next pay completes with this order. */
	public void setPaidOrder(OrderInfo order) {
		paidOrder = order;
	}

	/** For a test's own call only: the next initSDK or login fails with this code. */
	public void failNext(int code) {
		failure = code;
	}

	private boolean failed(UCCallbackListener<String> listener) {
		int code = failure;
		failure = SUCCESS;
		if (code != SUCCESS) {
			listener.callback(code, "failed");
		}
		return code != SUCCESS;
	}

	private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}
}
