// Stand-in for Play Core's install state listener; the state passed is an InstallState.
package install;

public interface InstallStateListener {
    /**
     * Takes Object, where Play Core's listener takes an InstallState.
     */
    void onStateUpdate(Object state);
}
