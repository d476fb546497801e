/*
 * Wraps the VIP center module list, which stays null until filled.
 */
package com.syviria.user.model.entity;

import java.util.List;

public class VipCenterModules {
    private List<VipCenterList> list;

    public List<VipCenterList> getList() {
        return list;
    }
}
