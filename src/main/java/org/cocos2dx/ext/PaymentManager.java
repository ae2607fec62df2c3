/*
 * Bridges game code to a payment SDK object and back. Static request methods post messages to a
 * Handler, which then calls the matching Payment method. The run*Notify methods queue native
 * callbacks on the cocos2d-x main view. initContext must run before initPayment and
 * onActivityStateChange, since those use mActivity and mStat. Requests made while no Payment
 * exists are dropped, except initPayment, which creates the Payment.
 */
package org.cocos2dx.ext;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nd.lib.Dbg;

import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.sdk.Payment;
import org.cocos2dx.sdk.Stat;

/** 支付管理类 */
public class PaymentManager
{
    public static final int S_RequestCodePayment = 1;
    public static final int S_RequestCodeLogin = 2;

	private static Stat mStat 				= null; 	// 统计对象
	private static Payment mPayment 	    = null; 		// 支付对象指针
	private static Activity mActivity 		= null;
	private static PaymentManager paymentManager = null;
	
	// 通信消息常量
	private static final int SDK_INIT 		= 1001;
	private static final int SDK_LOGIN   	= 1002;
	private static final int SDK_PAY   		= 1003;
	private static final int SDK_PROFILE    = 1004;
	private static final int SDK_WEIBO  	= 1005;
	private static final int SDK_LOGOUT     = 1006;
	private static final int SDK_STATE 		= 1007;
	
	// 向SDK对象发送接收的消息和数据封装
	private static Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what) 
			{
			case SDK_INIT:
			{
				mPayment.init();
			} break;
			case SDK_LOGIN:
			{
				mPayment.login();
			} break;
			case SDK_PAY:
			{
				// The PayData's price is passed on as startPay's step argument.
				PayData payData = (PayData) msg.obj;
				mPayment.startPay(payData.price, payData.data);
			} break;
			case SDK_PROFILE:
			{
				mPayment.enterUserCenter();
			} break;
			case SDK_WEIBO:
			{
				WeiboData weiboData = (WeiboData) msg.obj;
				mPayment.sendFeed(weiboData.text, weiboData.secret);
			} break;
			case SDK_LOGOUT:
			{
				mPayment.logout();
			} break;
			case SDK_STATE:
			{
				// The ActivityState travels in msg.obj unchanged.
				mPayment.onActivityStateChange((ActivityState) msg.obj);
			} break;
			}
		}
	};

	
	/** 获取支付对象 */
	public static Payment getPayment()
	{
		// Null until initPayment runs.
		return mPayment;
	}
	
    // 初始化
    public static void initContext(Activity activity)
    {
    	// Kept only so getManager returns the same instance; the static methods never use it.
    	if( paymentManager == null )
    	{
    		paymentManager = new PaymentManager();
    	}
    	
    	mActivity = activity;
    	mStat = new Stat(activity);
    	// Constructing SdkConfig loads the ini reader that SdkConfig's static getters need; the
    	// object itself is discarded.
    	new SdkConfig();
    }

	// 初始化支付
	public static void initPayment(int iFlag) 
	{
	    // iFlag is only logged.
	    Dbg.e("PaymentManager", "initPayment and store = " + iFlag);
	    
		// Each call replaces any earlier Payment and posts another SDK_INIT, so init runs once per
		// call.
		mPayment = new Payment(mActivity);
		Message msg = Message.obtain();
		msg.what = SDK_INIT;
		mHandler.sendMessage(msg);
	}

	// 开始登录
	public static void login() 
	{
		// Calls made before initPayment are silently dropped; logout, startPay, enterUserCenter
		// and sendFeed use the same guard.
		if (mPayment != null) 
		{
			Message msg = Message.obtain();
			msg.what = SDK_LOGIN;
			mHandler.sendMessage(msg);
		}
	}
	
	public static void logout() 
	{
		if (mPayment != null) 
		{
			Message msg = Message.obtain();
			msg.what = SDK_LOGOUT;
			mHandler.sendMessage(msg);
		}
	}

	// 开始支付
	public static void startPay(int price, String data) 
	{
	    Dbg.e("PaymentManager", "step = " + price + ", params = " + data);
		if (mPayment != null) 
		{
			// Both arguments are bundled because a Message carries a single obj.
			PayData payData = new PayData(price, data);
			Message msg = Message.obtain();
			msg.what = SDK_PAY;
			msg.obj = payData;
			mHandler.sendMessage(msg);
		}
	}

	// 进入个人中心
	public static void enterUserCenter() 
	{
		if (mPayment != null) 
		{
			Message msg = Message.obtain();
			msg.what = SDK_PROFILE;
			mHandler.sendMessage(msg);
		}
	}

	// 发送分享微博
	public static void sendFeed(String text, int secret) 
	{
		if (mPayment != null) 
		{
			Message msg = Message.obtain();
			msg.what = SDK_WEIBO;
			msg.obj = new WeiboData(text, secret);
			mHandler.sendMessage(msg);
		}
	}

	// 登录回调
	public static void runLoginNotify(final int errorCode, Map<String, String> cookies)
	{
		// The map becomes the single-quoted string that mapToJson builds and is then handled like
		// the String overload.
		runLoginNotify(errorCode, mapToJson(cookies));
	}
	public static void runLoginNotify(final int errorCode, final String cookies)
	{
		Runnable task = new Runnable() {

			@Override
			public void run() 
			{
				loginNotification(errorCode, cookies);
			}
		};
		
		// queueEvent hands the task to the main view, so the native callback runs from that view's
		// queue rather than on the reporting thread. mainView must already exist. The other
		// run*Notify methods follow the same pattern.
		Cocos2dxGLSurfaceView.mainView.queueEvent(task);	
	}

	// 注销回调
	public static void runLogoutNotify(final int errorCode, final String info)
	{
		Runnable task = new Runnable() {

			@Override
			public void run() 
			{
				logoutNotification(errorCode, info);
			}
		};
		
		Cocos2dxGLSurfaceView.mainView.queueEvent(task);	
	}

	/** 支付通知 */
	public static void runPaymentNotify(final int errorCode, final Map<String, String> payInfo)
	{
       runPaymentNotify(errorCode, mapToJson(payInfo));
	}
	
	public static void runPaymentNotify(final int errorCode, final String payInfo)
	{
		Runnable task = new Runnable() {

			@Override
			public void run() 
			{
                paymentNotification(errorCode, payInfo);
			}
		};
		
		Cocos2dxGLSurfaceView.mainView.queueEvent(task);	
	}

	/** 分享回调 */
	public static void runSendFeedNotify(final int errorCode, final String msg)
	{
		Runnable task = new Runnable() {

			@Override
			public void run() 
			{
                sendFeedNotification(errorCode, msg);
			}
		};
		
		Cocos2dxGLSurfaceView.mainView.queueEvent(task);	
	}

	/** 初始化回调 */
	public static void runInitNotify(final int errorCode, final String msg)
	{
		Runnable task = new Runnable() {

			@Override
			public void run() 
			{
                sdkInit(errorCode, msg);
			}
		};
		
		Cocos2dxGLSurfaceView.mainView.queueEvent(task);	
	}

	/**
	 * Implemented in native code; in this class they are called only from tasks queued by the
	 * run*Notify methods.
	 */
	public static  native void loginNotification(int errorCode, String cookies);
	public static  native void logoutNotification(int errorCode, String info);
	public static  native void paymentNotification(int errorCode, String payInfo);
	public static  native void sendFeedNotification(int errorCode, String msg);
	public static  native void sdkInit(int errorCode, String msg);

	// 进入、暂停、停止、启动、销毁
	public enum ActivityState
	{
		OnCreate, 
		OnStart, 
		OnPause,
		OnStop,
		OnResume,
		OnRestart,
		OnDestroy
	}

	// 通知支付模块当前activity状态变化
	public static void onActivityStateChange(ActivityState activityState)
	{
		// mStat is used without a null check, so initContext must have run. Statistics are
		// notified at once, while the payment object is notified later through the Handler.
		mStat.onActivityStateChange(activityState);
		if (mPayment != null)
		{
			Message msg = Message.obtain();
			msg.what = SDK_STATE;
			msg.obj = activityState;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Protected, so instances come only from this package or subclasses, here through initContext
	 * or getManager.
	 */
	protected PaymentManager()
	{}
	
	/**
	 * 获取支付管理类的单例
	 * @deprecated
	 */
	@Deprecated
	public static PaymentManager getManager()
	{
	    if( paymentManager == null )
	    {
	        paymentManager = new PaymentManager();
	    }
	    
		return paymentManager;
	}
	
	@Deprecated
	public static int getCurrentStore()
	{
		// Returns 0 regardless of any state.
		return 0;
	}
	
	@Deprecated
	public void setActivity(Activity activity)
	{
	    // Replaces mStat as initContext does, but does not create SdkConfig.
	    mActivity = activity;
	    mStat = new Stat(mActivity);
	}
	
	/** 生成JSON */
    public static String mapToJson(Map<String, String> map)
    {
        // Keys come in the map's iteration order, and keys and values are inserted without
        // escaping. For example, a=1 and b=2 give {'a':'1','b':'2'}, using single quotes. A null
        // value becomes 'null'. An empty map yields "{}".
        Iterator<String> keys = map.keySet().iterator();
        String jsonStr = "{";

        while(keys.hasNext())
        {
            String key = keys.next();
            jsonStr += "'" + key + "':"+ "'" + map.get(key) +"'";

            // A comma is added only when another key follows, so the result never ends in a
            // trailing comma.
            if(keys.hasNext())
            {
                jsonStr += ",";
            }
        }

        return jsonStr + "}";
    }
    
    public static boolean onActivityResult( final int requestCode, final int resultCode, final Intent data )
    {
        if( mPayment != null )
        {
            return mPayment.onActivityResult(requestCode, resultCode, data);
        }
        // With no Payment the result is reported as false.
        return false;
    }

	/** 购买数据对象 */
	private static class PayData
	{
		public int price;  	// 支付金额
		public String data;    	// 支付描述

		public PayData(int price, String data)
		{
			super();
			this.price = price;
			this.data = data;
		}
	}

	/** 微博数据对象 */
	private static class WeiboData
	{
		public String text;    	// 微博内容
		public int secret; 	    // 是否私密
		
		public WeiboData(String text, int secret) 
		{
			super();
			this.text = text;
			this.secret = secret;
		}
	}
}
