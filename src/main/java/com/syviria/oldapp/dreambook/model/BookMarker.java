/*
 * Holds one marker, either a page or a voice mark as the field comments say, tied to a book by the
 * GUID shared with BookInfo, plus four spare extension fields; all access goes through getters and
 * setters with no checks.
 */
package com.syviria.oldapp.dreambook.model;

/**
 * 记录书籍的页码和语音标记信息
 */

public class BookMarker{

    /**
     * 自增ID
     */
    private int ID;

    /**
     * 对应bookInfo中的guid
     */
    private String GUID = null;

    /**
     * 页码或者语音
     */
    private String MarkerID = null;

    /**
     * 扩展字段1
     */
    private String ExtStr1 = null;

    /**
     * 扩展字段2
     */
    private String ExtStr2 = null;

    /**
     * 扩展字段3
     */
    private int ExtInt1 = 0;

    /**
     * 扩展字段4
     */
    private int ExtInt2 = 0;
    
    
    public int getID()
    {
        return ID;
    }

    public void setID(int id)
    {
        this.ID = id;
    }
    
    public String getGUID()
    {
        return GUID;
    }

    public void setGUID(String guid)
    {
        this.GUID = guid;
    }

    public String getMarkerID()
    {
        return MarkerID;
    }

    public void setMarkerID(String markerID)
    {
        this.MarkerID = markerID;
    }

    public String getExtStr1()
    {
        return ExtStr1;
    }

    public void setExtStr1(String extStr1)
    {
        this.ExtStr1 = extStr1;
    }

    public String getExtStr2()
    {
        return ExtStr2;
    }

    public void setExtStr2(String extStr2)
    {
        this.ExtStr2 = extStr2;
    }

    public int getExtInt1()
    {
        return ExtInt1;
    }

    public void setExtInt1(int extInt1)
    {
        this.ExtInt1 = extInt1;
    }

    public int getExtInt2()
    {
        return ExtInt2;
    }

    public void setExtInt2(int extInt2)
    {
        this.ExtInt2 = extInt2;
    }

    @Override
    public String toString()
    {
        // Prints only ID, GUID and MarkerID, joined with | separators, so the four extension
        // fields never show in logs; a null GUID or MarkerID prints as null, for example
        // ID:3|GUID:null|MarkerID:null.
        return new StringBuffer().append("ID:")
                .append(ID).append("|GUID:").append(GUID)
                .append("|MarkerID:").append(MarkerID).toString();
    }
}
