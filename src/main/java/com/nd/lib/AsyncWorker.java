/*
 * Runs work off the UI thread and hands results back through one static Handler. doRequest
 * performs an HTTP GET on a new thread, and doWork runs a Worker on the Cocos2d-x GL thread. Both
 * wrap the callback and result in a message that MsgHandler unpacks, passing it on to the listener
 * when that listener is not null. AsyncDialog separately wraps a progress dialog and an alert
 * dialog for showing loading, errors and toasts.
 */
package com.nd.lib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AsyncWorker {
	
	public interface Worker {
		public Object run();
	}
	
	public interface WorkListener {
		public void onFinish(Object result);
	}
	
	public interface ResponseHandler {
		public void onGetResponse(String response);
	}
	
	private static final int MSG_APP = 0;
	private static final int MSG_URL = 1;
	
	/**
	 * Created when the class initializes, so it binds to that thread's Looper and every callback
	 * runs there. The class must first be used on a thread with a Looper, such as the main thread,
	 * or the Handler constructor throws.
	 */
	private static MsgHandler mHandler = new MsgHandler();
	
	AsyncWorker(){}
	
	public static void doRequest(final String url, final ResponseHandler handler) {
		Runnable task = new Runnable() {
			public void run() {
				HttpGet httpGet = new HttpGet(url);
				String response = null;
				try {
					HttpClient httpClient = new DefaultHttpClient();
					HttpResponse httpResponse = httpClient.execute(httpGet);
					// Only a 200 status yields a body; any other status, or an exception during
					// the request, leaves response null, and the handler is still called with it.
					if (HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {
						response = EntityUtils.toString(httpResponse.getEntity());
					}
					httpClient.getConnectionManager().shutdown();
				} catch (Exception e) {
				}
				UrlMsgData data = new UrlMsgData(handler, response);
				Message msg = new Message();
				msg.what = MSG_URL;
				msg.obj = data;
				mHandler.sendMessage(msg);
			}
		};
		// A thread of its own, so the GL render thread's frames don't wait for the request.
		new Thread(task).start();
	}
	
	public static void doWork(final Worker work, final WorkListener listener) {
		Runnable task = new Runnable() {
			public void run() {
				Object obj = work.run();
				AppMsgData data = new AppMsgData(listener, obj);
				Message msg = new Message();
				msg.what = MSG_APP;
				msg.obj = data;
				mHandler.sendMessage(msg);
			}
		};
		// Runs the worker on the GL thread of the static mainView, so a slow worker delays
		// rendering, and mainView must already be set.
		Cocos2dxGLSurfaceView.mainView.queueEvent(task);
	}
	
	private static class MsgHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_URL: {
				UrlMsgData data = (UrlMsgData) msg.obj;
				ResponseHandler handler = data.handler;
				if (handler != null) {
					handler.onGetResponse(data.response);
				}
				break;
			}
			case MSG_APP: {
				AppMsgData data = (AppMsgData) msg.obj;
				WorkListener listener = data.listener;
				if (listener != null) {
					listener.onFinish(data.obj);
				}
				break;
			}
			default:
				break;
			}
		}
	}
	
	private static class UrlMsgData {
		public ResponseHandler handler;
		public String response;
		
		UrlMsgData(ResponseHandler handler, String response) {
			this.handler = handler;
			this.response = response;
		}
	}
	
	private static class AppMsgData {
		public WorkListener listener;
		public Object obj;
		
		AppMsgData(WorkListener listener, Object obj) {
			this.listener = listener;
			this.obj = obj;
		}
	}
	
	public static class AsyncDialog {
		private Handler mHandler = null;
		private Context mContext = null;
		private ProgressDialog mProDialog = null;
		private AlertDialog mErrDialog = null;
		
		public AsyncDialog(Context context) {
			this(context, (String) null);
		}
		
		public AsyncDialog(Context context, int proResId) {
			this(context, context.getString(proResId));
		}
		
		public AsyncDialog(Context context, int proResId, int confirmResId) {
			this(context, context.getString(proResId), context.getString(confirmResId));
		}
		
		public AsyncDialog(Context context, String proMsg) {
			this(context, proMsg, (String) null);
		}
		
		public AsyncDialog(Context context, String proMsg, String confirmMsg) {
			if (confirmMsg == null) {
				confirmMsg = "OK";
			}
			mContext = context;
			// Bound to the constructing thread, so showLoading and hideLoading can be called from
			// other threads and still touch the dialog on that one.
			mHandler = new Handler();
			mProDialog = new ProgressDialog(mContext);
			mErrDialog = new AlertDialog.Builder(mContext).setPositiveButton(confirmMsg, null).create();
			// The progress text becomes the title of both dialogs.
			if (proMsg != null) {
				mProDialog.setTitle(proMsg);
				mErrDialog.setTitle(proMsg);
			}
		}
		
		public void dismiss() {
			dismissLoading();
			if (mErrDialog != null) {
				mErrDialog.dismiss();
				mErrDialog = null;
			}
		}
		
		public void dismissLoading() {
			if (mProDialog != null) {
				mProDialog.dismiss();
				// Dropping mHandler means this instance cannot show or hide loading again after
				// dismissLoading or dismiss.
				mProDialog = null;
				mHandler = null;
			}
		}
		
		public void hideLoading() {
			mHandler.post(new Runnable() {
				public void run() {
					if (mProDialog != null) {
						// hide keeps the dialog, so showLoading can display it again, unlike
						// dismissLoading.
						mProDialog.hide();
					}
				}
			});
		}
		
		public void showError(int msgId) {
			showError(mContext.getString(msgId));
		}
		
		public void showError(String msg) {
			if (mErrDialog != null) {
				mErrDialog.setMessage(msg);
				mErrDialog.show();
			}
		}
		
		public void showLoading(int msgId) {
			showLoading(mContext.getString(msgId));
		}
		
		public void showLoading(final String msg) {
			mHandler.post(new Runnable() {
				public void run() {
					if (mProDialog != null) {
						mProDialog.setMessage(msg);
						mProDialog.show();
					}
				}
			});
		}
		
		public void showToast(int msgId) {
			showToast(mContext.getString(msgId));
		}
		
		public void showToast(String msg) {
			// The toast is skipped once dismiss has cleared the error dialog; like showError, it
			// runs on the caller's thread without posting.
			if (mErrDialog != null) {
				Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			}
		}
	}
}
