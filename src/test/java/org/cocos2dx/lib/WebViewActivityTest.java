/*
 * Checks the web page that WebViewActivity shows inside MainApplication's own layout. startUrl,
 * switchUrl and endUrl are static calls whose view changes only show after idle() runs the main
 * looper. The title bar is the R.id.title TextView and the page container is R.id.webview_window.
 * The last test calls the WebViewClient and WebChromeClient set on the shared web view directly,
 * to check link handling and JavaScript dialogs.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.Gods.uc.R;
import com.nd.application.MainApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private MainApplication activity;
    private TextView title;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainApplication.class);
        title = (TextView) activity.findViewById(R.id.title);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startUrlShowsThePageWithItsTitle() {
        // The four numbers, as the assertions below read them: 10 is the page's left and right
        // padding, 20 the title's min height, 300 the width of the web view and the title's min
        // width, and 400 the web view's height.
        WebViewActivity.startUrl("http://127.0.0.1/a", "News", 10, 20, 300, 400);
        idle();

        WebView web = WebViewActivity.getWebView();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("http://127.0.0.1/a", shadowOf(web).getLastLoadedUrl());
        assertEquals(300, web.getLayoutParams().width);
        assertEquals(400, web.getLayoutParams().height);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("News", title.getText().toString());
        assertEquals(0xffdf8326, ((ColorDrawable) title.getBackground()).getColor());
        assertEquals(300, title.getMinWidth());
        View page = activity.findViewById(R.id.webview_window);
        assertEquals(10, page.getPaddingLeft());
        assertEquals(10, page.getPaddingRight());
    }

    @Test
    public void startUrlWithoutTitleKeepsTheTitleHiddenAtHeightY() {
        // An empty title is hidden as INVISIBLE rather than GONE, so the bar still takes its min
        // height of 20 in the layout above the page.
        WebViewActivity.startUrl("http://127.0.0.1/a", "", 10, 20, 300, 400);
        idle();

        assertEquals(View.INVISIBLE, title.getVisibility());
        assertEquals(20, title.getMinHeight());
        assertEquals(View.VISIBLE, WebViewActivity.getWebView().getVisibility());
    }

    @Test
    public void endUrlHidesThePageAndClearsTheTitle() {
        WebViewActivity.startUrl("http://127.0.0.1/a", "News", 0, 0, 300, 400);
        // Both calls are posted before idling and run in order, so the last URL loaded is /b and
        // the title stays shown.
        WebViewActivity.switchUrl("http://127.0.0.1/b");
        idle();
        WebView web = WebViewActivity.getWebView();
        assertEquals("http://127.0.0.1/b", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, title.getVisibility());

        WebViewActivity.endUrl();
        idle();
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, title.getVisibility());
        // endUrl also clears the title text, not only its visibility.
        assertEquals("", title.getText().toString());

        // switchUrl after endUrl shows the web view again but leaves the title hidden.
        WebViewActivity.switchUrl("http://127.0.0.1/c");
        idle();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, title.getVisibility());
    }

    @Test
    public void linksStayInTheViewAndJsDialogsAnswerThePage() {
        // No startUrl is needed here, because the web view already exists once the activity has
        // started.
        WebView web = WebViewActivity.getWebView();
        // The client loads the link in the same web view itself and returns true.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/link"));
        assertEquals("http://127.0.0.1/link", shadowOf(web).getLastLoadedUrl());

        final List<Boolean> answers = new ArrayList<Boolean>();
        JsResult.ResultReceiver page = new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult result) {
                answers.add(result.getResult());
            }
        };
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Each handler returns true, meaning it shows its own dialog; the positive button confirms
        // the page's JsResult.
        assertTrue(chrome.onJsAlert(web, "http://127.0.0.1/", "hello", new JsResult(page)));
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(chrome.onJsConfirm(web, "http://127.0.0.1/", "sure?", new JsResult(page)));
        click(DialogInterface.BUTTON_POSITIVE);
        JsResult cancelled = new JsResult(page);
        assertTrue(chrome.onJsConfirm(web, "http://127.0.0.1/", "sure?", cancelled));
        // Under Robolectric, cancel is recorded by the JsResult shadow instead of reaching the
        // receiver, so answers holds only the two confirmations.
        click(DialogInterface.BUTTON_NEUTRAL);

        assertEquals(List.of(true, true), answers);
        assertTrue(shadowOf(cancelled).wasCancelled());
    }

    /**
     * Each JavaScript dialog must be showing when it is clicked, and after the click and an idle
     * it must be closed.
     */
    private static void click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
}
