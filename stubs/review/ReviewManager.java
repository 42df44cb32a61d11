// Stand-in for Play Core's in-app review manager (the Play Store app is its host and is not
// here): requests succeed unless a test says otherwise, and launches are recorded. No review
// screen is shown. Results arrive later on the main looper.
package review;

import android.app.Activity;

import tasks.AsyncResult;

public class ReviewManager {

    private static boolean failRequests;
    private static int launchCount;

    ReviewManager() {
    }

    public AsyncResult requestReviewFlow() {
        AsyncResult task = new AsyncResult();
        boolean fail;
        synchronized (ReviewManager.class) {
            fail = failRequests;
        }
        if (fail) {
            task.setException(new IllegalStateException("Review request failed"));
        } else {
            task.setResult(new ReviewInfo());
        }
        return task;
    }

    public AsyncResult launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        AsyncResult task = new AsyncResult();
        if (reviewInfo == null) {
            task.setException(new IllegalArgumentException("reviewInfo is null"));
            return task;
        }
        synchronized (ReviewManager.class) {
            launchCount++;
        }
        task.setResult(null);
        return task;
    }

    /** Test hook: makes later requestReviewFlow calls fail (or succeed again). */
    public static synchronized void setFailRequests(boolean fail) {
        failRequests = fail;
    }

    public static synchronized int getLaunchCount() {
        return launchCount;
    }

    static synchronized void resetState() {
        failRequests = false;
        launchCount = 0;
    }
}
