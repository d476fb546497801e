/*
 * Holds an invitee's id, name and logo; only the logo has a getter, so the id and name are set but
 * not read back here.
 */
package com.syviria.oldapp.dreambook.model;

public class InviteeAvatar {
    private int inviteeId;
    private String inviteeName;
    private String inviteeLogo;

    public void setInviteeId(int inviteeId) {
        this.inviteeId = inviteeId;
    }

    public void setInviteeName(String inviteeName) {
        this.inviteeName = inviteeName;
    }

    public String getInviteeLogo() {
        return inviteeLogo;
    }

    public void setInviteeLogo(String inviteeLogo) {
        this.inviteeLogo = inviteeLogo;
    }
}
