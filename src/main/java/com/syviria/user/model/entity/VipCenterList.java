/*
 * One VIP center module: id, name, type, the remaining time held as a string, and its
 * VipCenterDetail entries.
 */
package com.syviria.user.model.entity;

import java.util.List;

public class VipCenterList {
    private int moduleId;
    private String moduleName;
    private int moduleType;
    private String remainTime;
    /**
     * Has no initializer, so getDetailList returns null until a parser fills it.
     */
    private List<VipCenterDetail> detailList;

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleType() {
        return moduleType;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public List<VipCenterDetail> getDetailList() {
        return detailList;
    }
}
