// Stand-in for Play Core's in-app update info: what the Play Store reports about an update for
// this app (availability 1 = none, 2 = available, 3 = in progress; update types 0 = flexible,
// 1 = immediate).
package appupdate;

public class AppUpdateInfo {

    private final String packageName;
    private final int availableVersionCode;
    private final int updateAvailability;
    private final int installStatus;
    private final int[] allowedUpdateTypes;

    public AppUpdateInfo(String packageName, int availableVersionCode, int updateAvailability,
            int installStatus, int... allowedUpdateTypes) {
        this.packageName = packageName;
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.allowedUpdateTypes = allowedUpdateTypes.clone();
    }

    public String packageName() {
        return packageName;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        for (int type : allowedUpdateTypes) {
            if (type == updateType) {
                return true;
            }
        }
        return false;
    }
}
