// Stand-in for Play Core's in-app update manager (the Play Store app is its host and is not
// here). It answers from a process-wide state that only a test sets: by default no update is
// available. Listener calls and results arrive later on the main looper.
package appupdate;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;

import install.InstallStateListener;
import tasks.AsyncResult;

import java.util.ArrayList;
import java.util.List;

public class UpdateManager {

    private static final List<InstallStateListener> listeners = new ArrayList<>();
    private static int availableVersionCode;
    private static int updateAvailability = 1;
    private static int installStatus;
    private static int[] allowedUpdateTypes = new int[0];
    private static int lastRequestCode = -1;
    private static int lastUpdateType = -1;
    private static int completeUpdateCount;

    private final String packageName;

    UpdateManager(String packageName) {
        this.packageName = packageName;
    }

    public void registerListener(InstallStateListener listener) {
        synchronized (UpdateManager.class) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(InstallStateListener listener) {
        synchronized (UpdateManager.class) {
            listeners.remove(listener);
        }
    }

    public AsyncResult getAppUpdateInfo() {
        AsyncResult task = new AsyncResult();
        task.setResult(currentInfo());
        return task;
    }

    /**
     * Records the request; returns whether the flow could start, i.e. the info offers an update
     * of that type. No store screen is shown here.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity,
            int requestCode) throws IntentSender.SendIntentException {
        synchronized (UpdateManager.class) {
            lastRequestCode = requestCode;
            lastUpdateType = updateType;
        }
        return info.updateAvailability() == 2 && info.isUpdateTypeAllowed(updateType);
    }

    /** Installs a downloaded update; fails if no download has finished (status 11). */
    public AsyncResult completeUpdate() {
        AsyncResult task = new AsyncResult();
        boolean downloaded;
        synchronized (UpdateManager.class) {
            completeUpdateCount++;
            downloaded = installStatus == 11;
        }
        if (downloaded) {
            task.setResult(null);
        } else {
            task.setException(new IllegalStateException("No downloaded update to install"));
        }
        return task;
    }

    private AppUpdateInfo currentInfo() {
        synchronized (UpdateManager.class) {
            return new AppUpdateInfo(packageName, availableVersionCode, updateAvailability,
                    installStatus, allowedUpdateTypes);
        }
    }

    /** Test hook: sets what getAppUpdateInfo answers from now on. */
    public static synchronized void setUpdateInfo(int availableVersionCode, int updateAvailability,
            int installStatus, int... allowedUpdateTypes) {
        UpdateManager.availableVersionCode = availableVersionCode;
        UpdateManager.updateAvailability = updateAvailability;
        UpdateManager.installStatus = installStatus;
        UpdateManager.allowedUpdateTypes = allowedUpdateTypes.clone();
    }

    /** Test hook: sets the install status and posts it to every registered listener. */
    public static void pushInstallState(int status) {
        List<InstallStateListener> targets;
        synchronized (UpdateManager.class) {
            installStatus = status;
            targets = new ArrayList<>(listeners);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        for (InstallStateListener listener : targets) {
            handler.post(() -> listener.onStateUpdate(new InstallState(status)));
        }
    }

    /** Request code of the last startUpdateFlowForResult call, or -1 if none. */
    public static synchronized int getLastRequestCode() {
        return lastRequestCode;
    }

    /** Update type of the last startUpdateFlowForResult call, or -1 if none. */
    public static synchronized int getLastUpdateType() {
        return lastUpdateType;
    }

    public static synchronized int getCompleteUpdateCount() {
        return completeUpdateCount;
    }

    static synchronized void resetState() {
        listeners.clear();
        availableVersionCode = 0;
        updateAvailability = 1;
        installStatus = 0;
        allowedUpdateTypes = new int[0];
        lastRequestCode = -1;
        lastUpdateType = -1;
        completeUpdateCount = 0;
    }
}
