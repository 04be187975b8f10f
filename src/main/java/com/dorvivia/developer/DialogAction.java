package com.dorvivia.developer;

import android.app.AlertDialog;

/**
 * A Dialog's buttons, as getActionButton takes them.
 */
public enum DialogAction {
    POSITIVE(AlertDialog.BUTTON_POSITIVE);

    final int which;

    DialogAction(int which) {
        this.which = which;
    }
}
