// Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView, which is not part of this project.
// There is no GL context here: queued events run in order on one thread of the view's own, as
// they would on the render thread, and nothing is drawn.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static final String TAG = "Cocos2dxGLSurfaceView";

	public static Cocos2dxGLSurfaceView mainView;

	private final ExecutorService mRenderThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable task) {
			Thread thread = new Thread(task, "GLThread");
			thread.setDaemon(true);
			return thread;
		}
	});
	private EditText mTextField;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		mainView = this;
	}

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mainView = this;
	}

	public void setTextField(EditText textField) {
		mTextField = textField;
	}

	public EditText getTextField() {
		return mTextField;
	}

	@Override
	public void queueEvent(Runnable event) {
		mRenderThread.execute(event);
	}

	// No GL thread to pause or resume: these only log.
	@Override
	public void onPause() {
		Log.d(TAG, "onPause");
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
	}

	/**
	 * Every key is claimed and none is passed on, whereas cocos2d-x hands the back and menu keys
	 * to the engine.
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "handleKeyDown " + keyCode);
		return true;
	}
}
