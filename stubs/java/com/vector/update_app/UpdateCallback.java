// Stand-in for the update-dialog library's UpdateCallback: turns the check's answer into an
// UpdateAppBean and reacts to a new version (by default the update dialog) or to none.
package com.vector.update_app;

public abstract class UpdateCallback {
    protected abstract UpdateAppBean parseJson(String json);

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    /** error says why: no newer version, a failed request or an unreadable answer. */
    protected void noNewApp(String error) {
    }
}
