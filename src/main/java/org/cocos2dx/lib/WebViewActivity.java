/*
 * Hosts one WebView in a RelativeLayout and lets any code drive it through static methods.
 * startUrl sizes and shows the view and the main activity's title bar, then loads a page.
 * switchUrl loads another page in the same view, and endUrl hides both. The static fields point at
 * the most recently constructed instance, so one must exist before any static call. Each static
 * method posts its work to that instance, so the view changes run on the UI thread. JavaScript
 * alerts and confirms appear as native dialogs.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.Gods.uc.R;
import com.nd.application.MainApplication;

/** 应用WebView */
public class WebViewActivity extends RelativeLayout
{
    /**
     * Opaque ARGB colour used as the title bar's background when a title is given.
     */
    private static final int ORANGE = 0xffdf8326;
    
    private static WebSettings ws;
    private static WebView wv;

    /**
     * Cached because startUrl with an empty title overwrites the bar's height with viewY. While
     * the read height is 0, startUrl keeps retrying it.
     */
    private static int mTitleHeight = 0;
    
    private static WebViewActivity mWebView = null;

    /**
     * Both constructors run initView, so a second instance replaces the shared WebView and static
     * instance.
     */
    public WebViewActivity(Context cxt)
    {
        super( cxt );
        initView();
    }

    public WebViewActivity( Context cxt, AttributeSet attrs )
    {
        super( cxt, attrs );
        initView();
    }

    public static void endUrl()
    {
        // Needs an instance to have been constructed; posting runs the body on the UI thread.
        mWebView.post( new Runnable()
        {
            public void run()
            {
                // Stops and hides only when visible, so a repeated endUrl leaves the WebView
                // unchanged.
                if( wv.getVisibility() == View.VISIBLE)
                {
                    wv.stopLoading();
                    wv.setVisibility(View.INVISIBLE);
                }   
                
                TextView titleView = (TextView)MainApplication.mMainActivity.findViewById(R.id.title);                
                if( titleView.getVisibility() == View.VISIBLE)
                {
                    titleView.setVisibility(View.INVISIBLE);
                    // Clearing the text also keeps switchUrl from showing the title again later.
                    titleView.setText("");
                }
            }
        } );     
    }
    
    public static WebView getWebView()
    {
        // Null until the first instance is constructed.
        return wv;
    }
    
    public static void startUrl(final String Url, final String titleTxt, 
                final int viewX, final int viewY, final int viewWidth, final int viewHeight)
    {
        // Read on the calling thread, before posting; the first nonzero height is kept for all
        // later calls.
        TextView titleView = (TextView)MainApplication.mMainActivity.findViewById(R.id.title);
        if(mTitleHeight == 0)
        {
            mTitleHeight = titleView.getHeight();
        }
        
        mWebView.post( new Runnable()
        {
            public void run()
            {
                if( wv.getVisibility() == View.INVISIBLE )
                {
                    wv.setVisibility(View.VISIBLE);
                }
                
                // Padding is reset first and set below to viewX on the left and right.
                mWebView.setPadding(0, 0, 0, 0);
                TextView titleView = (TextView)MainApplication.mMainActivity.findViewById(R.id.title);
                titleView.setVisibility(View.INVISIBLE);
                // A null titleTxt throws here. A non-empty title shows the bar in ORANGE,
                // viewWidth wide, at the cached height.
                if(!titleTxt.equals(""))
                {
                    if(titleView.getVisibility() == View.INVISIBLE)
                    {
                        titleView.setVisibility(View.VISIBLE);
                    }
                    titleView.setBackgroundColor(ORANGE);
                    titleView.setText(titleTxt);
                    titleView.setWidth(viewWidth);
                    titleView.setHeight(mTitleHeight);
                }
                else
                {
                    // Example: startUrl(url, "", 20, 50, 400, 300) leaves the bar hidden with
                    // height 50, pads the container 20 on each side and sizes the WebView 400 by
                    // 300.
                    titleView.setHeight(viewY);
                    titleView.setVisibility(View.INVISIBLE);
                }
                mWebView.setPadding(viewX, 0, viewX, 0);
                // LayoutParams resolves to RelativeLayout.LayoutParams because this class extends
                // RelativeLayout.
                LayoutParams lp = new LayoutParams(viewWidth, viewHeight);
                wv.setLayoutParams(lp);
                wv.requestFocus();
                wv.loadUrl( Url );
            }
        } );
    }

    public static void switchUrl( final String Url )
    {
        mWebView.post( new Runnable()
        {
            public void run()
            {
                // Unlike startUrl, this keeps the current size, padding and title text.
                if( wv.getVisibility() == View.INVISIBLE )
                {
                    wv.setVisibility(View.VISIBLE);
                }
                
                TextView titleView = (TextView)MainApplication.mMainActivity.findViewById(R.id.title);                
                // The title reappears only if it still has text, so after endUrl has cleared it,
                // it stays hidden.
                if( titleView.getVisibility() == View.INVISIBLE && titleView.getText().length() != 0)
                {
                    titleView.setVisibility(View.VISIBLE);
                }
                
                wv.requestFocus();
                wv.loadUrl( Url );
            }
        } );
    }

    // config webview view
    protected void initView()
    {
        Log.i( "WebViewActivity initView", "begin" );
        // Every instance overwrites the static wv and ws.
        wv = new WebView( getContext() );
        wv.setScrollBarStyle( View.SCROLLBARS_INSIDE_OVERLAY );
        ws = wv.getSettings();
        // File access, JavaScript and built-in zoom are enabled for every page this view loads.
        ws.setAllowFileAccess( true );
        ws.setJavaScriptEnabled( true );
        ws.setBuiltInZoomControls( true );
        wv.setWebViewClient( new WebViewClient(){                
                // Loading the URL here and returning true keeps every link navigation inside this
                // WebView.
                public boolean shouldOverrideUrlLoading( WebView view, String url )
                {                   
                    view.loadUrl( url );                    
                    return true;                    
                }                
            } );

        wv.setWebChromeClient( new WebChromeClient(){
            @Override
            public void onProgressChanged( WebView view, int newProgress )
            {}
            
            private Context getContext()
            {
                return null;
            }
            
            @Override
            public void onReceivedTitle( WebView view, String title )
            {                
                super.onReceivedTitle( view, title );
            }            
            
            @Override
            public boolean onJsAlert( WebView view, String url, String message, final JsResult result )
            {
                // The outer instance's context is used for the dialog. Because it can't be
                // cancelled, only OK closes it and confirms the JsResult; returning true tells the
                // WebView the alert is handled here.
                new AlertDialog.Builder( WebViewActivity.this.getContext() )
                .setTitle( "提示" )
                .setMessage( message )
                .setPositiveButton( android.R.string.ok,
                    new AlertDialog.OnClickListener(){
                        public void onClick( DialogInterface dialog, int which )
                        {
                            result.confirm();
                        }
                    } )
                .setCancelable( false )
                .create()
                .show();
                
                return true;
            }
            
            @Override
            public boolean onJsConfirm( WebView view, String url, String message, final JsResult result )
            {
                // OK confirms and the neutral Cancel button cancels, so the page's confirm() gets
                // true or false; the dialog can't be dismissed any other way.
                new AlertDialog.Builder( WebViewActivity.this.getContext() )
                .setTitle( "带\ufffd??\ufffd择的对话框" )
                .setMessage( message )
                .setPositiveButton( android.R.string.ok,
                    new AlertDialog.OnClickListener(){
                        public void onClick( DialogInterface dialog, int which )
                        {
                            result.confirm();
                        }
                    } )
                .setNeutralButton( android.R.string.cancel,
                    new AlertDialog.OnClickListener(){
                        public void onClick( DialogInterface dialog, int which )
                        {
                            result.cancel();
                        }
                    } )
                .setCancelable( false )
                .create()
                .show();
                
                return true;
            }
        } );

        // The WebView fills this layout and stays hidden until startUrl or switchUrl shows it.
        addView( wv, new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ) );
        wv.setVisibility(View.INVISIBLE);
        // Assigned last, so static calls see an instance whose WebView is already configured.
        mWebView = this;
    }
}
