// Stand-in for Play Core's install state: the status of an in-app update download (e.g. 11 =
// downloaded), as pushed to install listeners.
package com.google.android.play.core.install;

public class InstallState {

    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    /** Install status. */
    public int c() {
        return installStatus;
    }
}
