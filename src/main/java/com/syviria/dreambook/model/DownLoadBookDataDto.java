/*
 * Holds eight string values for a book download record. Each field has a plain getter and setter
 * with no checks, so any field stays null until it is set. The values are not parsed or converted,
 * so any number or flag they stand for is left to the code that fills or reads them.
 */
package com.syviria.dreambook.model;

public class DownLoadBookDataDto {

    private String TIME;//时间
    private String BOOKGUID; //书guid
    private String DEVICE;//设备号
    private String USEID;
    /**
     * PAGE, UGCTYPE, ISONLINE and BUTTONTYPE are kept as raw strings; nothing here limits which
     * values they may hold.
     */
    private String PAGE;
    private String UGCTYPE;
    private String ISONLINE;
    private String BUTTONTYPE;


    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getBOOKGUID() {
        return BOOKGUID;
    }

    public void setBOOKGUID(String BOOKGUID) {
        this.BOOKGUID = BOOKGUID;
    }

    public String getDEVICE() {
        return DEVICE;
    }

    public void setDEVICE(String DEVICE) {
        this.DEVICE = DEVICE;
    }

    public String getUSEID() {
        return USEID;
    }

    public void setUSEID(String USEID) {
        this.USEID = USEID;
    }

    public String getPAGE() {
        return PAGE;
    }

    public void setPAGE(String PAGE) {
        this.PAGE = PAGE;
    }

    public String getUGCTYPE() {
        return UGCTYPE;
    }

    public void setUGCTYPE(String UGCTYPE) {
        this.UGCTYPE = UGCTYPE;
    }

    public String getISONLINE() {
        return ISONLINE;
    }

    public void setISONLINE(String ISONLINE) {
        this.ISONLINE = ISONLINE;
    }

    public String getBUTTONTYPE() {
        return BUTTONTYPE;
    }

    public void setBUTTONTYPE(String BUTTONTYPE) {
        this.BUTTONTYPE = BUTTONTYPE;
    }

}
