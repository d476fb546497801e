/*
 * Request body holding one activation code, fixed at construction, with no getter or setter.
 */
package com.syviria.classroom.api.model;

public class ActivateRequestModel {
    private String activationCode;

    public ActivateRequestModel(String activationCode) {
        this.activationCode = activationCode;
    }
}
