/*
 * Singleton holding at most one IInvite listener, set and removed the same way as
 * BookUnlockManager's listeners: setting replaces, and removing clears only if the same object is
 * still registered. inviteState sends an InviteState to inviteSuccess when getInviteState() is 1
 * and to inviteNotSuccess for any other value. It does nothing when no listener is set.
 */
package com.syviria.oldapp.dreambook.manager;

import com.syviria.oldapp.dreambook.model.InviteState;

public class DialogOrderManager {

    private static DialogOrderManager mDialogOrderManager;
    private static final Object syncLock = new Object();
    private IInvite mIInvite;

    public static DialogOrderManager getInstance() {
        if (mDialogOrderManager == null) {
            synchronized (syncLock) {
                if (mDialogOrderManager == null) {
                    mDialogOrderManager = new DialogOrderManager();
                }
            }
        }
        return mDialogOrderManager;
    }

    public void setIInvite(IInvite invite) {
        synchronized (syncLock) {
            this.mIInvite = invite;
        }
    }

    public void removeInvite(IInvite invite) {
        if (mIInvite == invite) {
            synchronized (syncLock) {
                if (mIInvite == invite) {
                    mIInvite = null;
                }
            }
        }
    }


    public void inviteState(InviteState state) {
        // Reads the field once, so a removeInvite between the null check and the call cannot turn
        // it into a null dereference.
        IInvite invite = mIInvite;
        if (invite != null) {
            if (state.getInviteState() == 1) {
                invite.inviteSuccess(state);
            } else {
                invite.inviteNotSuccess(state);
            }
        }
    }


    public interface IInvite {
        void inviteSuccess(InviteState state);

        void inviteNotSuccess(InviteState state);
    }
}
