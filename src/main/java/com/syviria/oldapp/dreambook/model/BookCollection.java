package com.syviria.oldapp.dreambook.model;

/**
 * @Description ：书籍加入书架统计用的bean
 * 
 */
public class BookCollection {

    /**
     * 书籍第三方来源key
     */
    private String mSourceKey;

    /**
     * 书籍guid
     */
    private String mBookGuid;

    /**
     * 设备id
     */
    private String mDeviceId;

    /**
     * 书籍来源（0：默认来源，1，指课来源）
     */
    private int mSourceType;

    /**
     * Gets source type.
     *
     * @return the source type
     */
    public int getSourceType() {
        // Defaults to 0, the default source in the field comment. Other values are stored
        // unchanged.
        return mSourceType;
    }

    /**
     * Sets source type.
     *
     * @param sourceType the source type
     */
    public void setSourceType(int sourceType) {
        // Only 0 and 1 are described for this field, but the setter accepts any int.
        this.mSourceType = sourceType;
    }

    /**
     * Gets source key.
     *
     * @return the source key
     */
    public String getSourceKey() {
        // Returns null until set, and so do the book GUID and the device ID. Callers building
        // requests from this bean must handle null fields.
        return mSourceKey;
    }

    /**
     * Sets source key.
     *
     * @param sourceKey the source key
     */
    public void setSourceKey(String sourceKey) {
        this.mSourceKey = sourceKey;
    }

    /**
     * Gets book guid.
     *
     * @return the book guid
     */
    public String getBookGuid() {
        return mBookGuid;
    }

    /**
     * Sets book guid.
     *
     * @param bookGuid the book guid
     */
    public void setBookGuid(String bookGuid) {
        this.mBookGuid = bookGuid;
    }

    /**
     * Gets device id.
     *
     * @return the device id
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * Sets device id.
     *
     * @param deviceId the device id
     */
    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }
}
