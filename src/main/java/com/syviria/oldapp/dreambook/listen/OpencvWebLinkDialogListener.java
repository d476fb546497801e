/*
 * Single-method callback; implementers supply what happens in onClose.
 */
package com.syviria.oldapp.dreambook.listen;

public interface OpencvWebLinkDialogListener {
    void onClose();
}
