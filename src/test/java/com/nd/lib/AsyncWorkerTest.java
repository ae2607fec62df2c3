/*
 * Tests three parts of AsyncWorker with MainApplication started under Robolectric: the HTTP
 * request helper, the background work helper and the dialog helper. Requests go to a local JDK
 * HttpServer. The results and the threads that delivered them are gathered in two lists. Before
 * the assertions, the main looper is idled or settle() is called, so that callbacks posted to the
 * main thread or the GL render thread have run.
 */
package com.nd.lib;

import static org.cocos2dx.ext.PaymentManagerTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.nd.Gods.uc.R;
import com.nd.application.MainApplication;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AsyncWorkerTest {

    /**
     * JUnit creates a new instance for each test, so these lists start empty every time.
     */
    private final List<Object> results = new ArrayList<Object>();
    private final List<Thread> threads = new ArrayList<Thread>();

    @Test
    public void doRequestGivesTheBodyOfA200AndNullOtherwise() throws Exception {
        Robolectric.setupActivity(MainApplication.class);
        // The server answers only once the render thread has run a frame queued after the requests.
        final CountDownLatch frameRan = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, and backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = "hello".getBytes("UTF-8");
                // Only /ok waits for the latch; every other path gets 404 at once. If the latch is
                // not released within 5 seconds, /ok also gets 404, so the test fails on the
                // "hello" check instead of hanging.
                boolean ok = exchange.getRequestURI().getPath().equals("/ok") && await(frameRan);
                // The body is sent even with 404, so the null expected for /missing shows
                // doRequest drops the body of any non-200 answer.
                exchange.sendResponseHeaders(ok ? 200 : 404, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            AsyncWorker.ResponseHandler handler = new AsyncWorker.ResponseHandler() {
                public void onGetResponse(String response) {
                    results.add(response);
                    threads.add(Thread.currentThread());
                }
            };
            // Both requests are started before the frame event is queued, and /ok is answered only
            // after that event runs, so doRequest must return without waiting for the response.
            AsyncWorker.doRequest(url + "/ok", handler);
            AsyncWorker.doRequest(url + "/missing", handler);
            Cocos2dxGLSurfaceView.mainView.queueEvent(new Runnable() {
                public void run() {
                    frameRan.countDown();
                }
            });
            // Polls for up to 200 * 50 ms = 10 seconds, idling the main looper each time so that
            // callbacks posted there can run.
            for (int i = 0; results.size() < 2 && i < 200; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }

        assertEquals(2, results.size());
        assertTrue(results.contains("hello"));
        assertTrue(results.contains(null));
        // Callbacks must be delivered on the main looper's thread; only the first one is checked.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
    }

    /**
     * Returns false on a timeout or an interrupt, which turns /ok into a 404.
     */
    private static boolean await(CountDownLatch latch) {
        try {
            return latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    @Test
    public void doWorkRunsOffTheMainThreadAndAnswersOnIt() throws Exception {
        Robolectric.setupActivity(MainApplication.class);
        // The same worker is run twice, once with a listener and once without.
        AsyncWorker.Worker worker = new AsyncWorker.Worker() {
            public Object run() {
                threads.add(Thread.currentThread());
                return 42;
            }
        };
        AsyncWorker.doWork(worker, new AsyncWorker.WorkListener() {
            public void onFinish(Object result) {
                results.add(result);
                results.add(Thread.currentThread());
            }
        });
        // With a null listener the work still runs, as the two threads show, but nothing is
        // delivered, so results holds a single pair.
        AsyncWorker.doWork(worker, null);
        settle();

        // The listener gets the worker's result, 42, on the main looper's thread, while both runs
        // of the work happen on other threads.
        assertEquals(List.of(42, Looper.getMainLooper().getThread()), results);
        assertEquals(2, threads.size());
        assertNotSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertNotSame(Looper.getMainLooper().getThread(), threads.get(1));
    }

    @Test
    public void asyncDialogShowsLoadingErrorAndToastUntilDismissed() {
        MainApplication activity = Robolectric.setupActivity(MainApplication.class);
        // The loading dialog takes its title from the first string id ("确定"), and the error
        // dialog's positive button takes its text from the second ("取消").
        AsyncWorker.AsyncDialog dialog = new AsyncWorker.AsyncDialog(activity, R.string.Ensure, R.string.Cancel);

        dialog.showLoading(R.string.app_name);
        // showLoading only appears after the main looper is idled, whereas showError below is
        // checked without idling.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("确定", shadowOf(loading).getTitle().toString());
        // The message is the string resource passed to showLoading, which resolves to "Game".
        assertEquals("Game", shadowOf(loading).getMessage().toString());
        dialog.hideLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());

        dialog.showError("failed");
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("failed", shadowOf(error).getMessage().toString());
        assertEquals("取消", error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // After dismiss, showToast shows nothing, so only the first toast is counted.
        dialog.dismiss();
        assertFalse(error.isShowing());
        dialog.showToast("after");
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
