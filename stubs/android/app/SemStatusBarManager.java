// Stand-in for the vendor platform's status bar service (a device service); the framework here runs none.
package android.app;

public class SemStatusBarManager {
    public boolean isPanelExpanded() {
        return false;
    }
}
