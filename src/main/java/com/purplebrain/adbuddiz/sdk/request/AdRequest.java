package com.purplebrain.adbuddiz.sdk.request;

import com.purplebrain.adbuddiz.sdk.util.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A task run once on a thread of its own by execute(). A failed attempt is tried again, up to
 * three attempts, when shouldRetry() says so. When it ends, the completion listeners run first;
 * then, unless it was cancelled, the task hands on its outcome.
 */
public abstract class AdRequest implements Runnable {

    public interface AdRequestListener {
        void onRequestDone(AdRequest request);
    }

    private static final int STARTED = 1;
    private static final int RUNNING = 2;
    private static final int WAITING_RETRY = 3;
    public static final int DONE = 4;
    private static final int FAILED = 5;
    private static final int MAX_ATTEMPTS = 3;

    /**
     * 0 until execute. The tests state < DONE and getState rely on the order STARTED < RUNNING <
     * WAITING_RETRY < DONE < FAILED.
     */
    private volatile int state = 0;
    private volatile boolean cancelled = false;
    /**
     * Copy-on-write, so listeners can be added from another thread while run() walks the list.
     */
    private final List<AdRequestListener> completionListeners = new CopyOnWriteArrayList<AdRequestListener>();

    protected abstract String getTaskName();

    protected abstract boolean shouldRetry();

    protected abstract void doRequest() throws Exception;

    /**
     * Hands on the outcome of a request that ran to its end.
     */
    protected void onDone() {
    }

    public final void execute() {
        // Set before the thread starts, so getState is never 0 once execute returns.
        state = STARTED;
        new Thread(this, "ABZ-" + getTaskName()).start();
    }

    public final void cancel() {
        cancelled = true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    /**
     * DONE or more once the task has ended.
     */
    public final int getState() {
        return state;
    }

    public final void addCompletionListener(AdRequestListener listener) {
        completionListeners.add(listener);
    }

    @Override
    public final void run() {
        // Cancelling stops further attempts, but not the one already in progress.
        for (int attempt = 1; !cancelled && state < DONE; attempt++) {
            state = RUNNING;
            try {
                doRequest();
                state = DONE;
            } catch (Exception e) {
                Logger.error("AB" + getTaskName() + ".doRequest() attempt " + attempt, e);
                // For example, with retries allowed, attempts 1 and 2 each wait a second before
                // the next; a third failure is final.
                state = shouldRetry() && attempt < MAX_ATTEMPTS ? WAITING_RETRY : FAILED;
                if (state == WAITING_RETRY)
                    pause(1000);
            }
        }
        boolean done = state == DONE;
        // A request that was cancelled before finishing is marked FAILED too.
        if (!done)
            state = FAILED;
        // Listeners run even after a cancel or a failure; one that throws does not stop the
        // others.
        for (AdRequestListener listener : completionListeners) {
            try {
                listener.onRequestDone(this);
            } catch (RuntimeException e) {
                Logger.error("AB" + getTaskName() + ".onRequestDone()", e);
            }
        }
        // onDone comes after the listeners, and only for a request that finished and was not
        // cancelled.
        if (done && !cancelled)
            onDone();
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the retry loop goes on regardless.
            Thread.currentThread().interrupt();
        }
    }

    protected void sendBody(HttpURLConnection conn, String body) throws IOException {
        HttpHelper.sendBody(conn, body);
    }

    protected String readResponse(HttpURLConnection conn) throws IOException {
        return HttpHelper.readResponse(conn);
    }
}
