/*
 * Read-only record of a type name, a creation date and a day count, all kept as unparsed strings.
 */
package com.syviria.oldapp.dreambook.webapi.model;

public class VipRecordModel {
    private String typeName;
    private String createDate;
    private String days;

    public String getTypeName() {
        return typeName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDays() {
        return days;
    }
}
