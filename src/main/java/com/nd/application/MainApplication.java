/*
 * Hosts the Cocos2d-x game screen: it loads the native library, wires the GL surface view from the
 * layout to an EditText for text input, and records the view's size. Every lifecycle callback and
 * each activity result is also forwarded to PaymentManager after the superclass call. initContext
 * runs in onCreate before the first state change is reported.
 */
package com.nd.application;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.nd.Gods.uc.R;
import com.nd.lib.NdUtilityJni;

import org.cocos2dx.ext.PaymentManager;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainApplication extends Cocos2dxActivity {
    
    private GLSurfaceView mGLView;
    public static MainApplication mMainActivity;
    
    static {
        // Runs when the class is first loaded, so the native library is in place before onCreate
        // calls NdUtilityJni.initJni.
        System.loadLibrary("nd");
    }
    
    @Override
    protected void onActivityResult(int nRequestCode, int resultCode, Intent data) {
        super.onActivityResult(nRequestCode, resultCode, data);
        PaymentManager.onActivityResult(nRequestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        NdUtilityJni.initJni(this);
        super.setPackageName(this.getApplication().getPackageName());
        
        setContentView(R.layout.helloworld_demo);
        
        mGLView = (Cocos2dxGLSurfaceView)findViewById(R.id.helloworld_gl_surfaceview);
        ((Cocos2dxGLSurfaceView)mGLView).setTextField((EditText)findViewById(R.id.ghost_edit));
        // Deferred with post because in onCreate the view has not been measured yet and its size
        // would read 0; screenHeight and screenWidth are inherited from Cocos2dxActivity.
        mGLView.post(new Runnable() {
            public void run() {
                screenHeight = mGLView.getHeight();
                screenWidth = mGLView.getWidth();
            }
        });
        // Static handle set to the most recently created instance.
        mMainActivity = this;
        PaymentManager.initContext(this);
        PaymentManager.onActivityStateChange(PaymentManager.ActivityState.OnCreate);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PaymentManager.onActivityStateChange(PaymentManager.ActivityState.OnDestroy);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            // Back and Menu are passed to the GL view and reported as handled by returning true,
            // so the activity's default Back handling does not run.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                ((Cocos2dxGLSurfaceView)mGLView).handleKeyDown(keyCode, event);
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the GL view's rendering along with the activity; onResume restarts it.
        mGLView.onPause();
        PaymentManager.onActivityStateChange(PaymentManager.ActivityState.OnPause);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PaymentManager.onActivityStateChange(PaymentManager.ActivityState.OnRestart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        PaymentManager.onActivityStateChange(PaymentManager.ActivityState.OnResume);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PaymentManager.onActivityStateChange(PaymentManager.ActivityState.OnStart);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PaymentManager.onActivityStateChange(PaymentManager.ActivityState.OnStop);
    }
    
    
}
