/*
 * Bundles the data for one event as a mutable bean: a list of entry ids, one Dynamic, flags, an
 * error code, a source id, a type code, a topic name, a template name, a client uuid and a temp
 * id. No constructor sets anything, so a receiver sees 0, false or null in every field the sender
 * left unset.
 */
package com.syviria.dreammoments.model;

import java.util.List;

public class OttoEvent {

    /**
     * The setter stores the given list reference itself, so later changes the sender makes to that
     * list show through the getter.
     */
    private List<Long> mDeleteDynamicIds;
    private Dynamic mDynamic;
    private boolean localUpload;
    private int errorCode;
    private long srcId;
    private int type;
    private boolean dynamicIsDelete;
    private String isDeleteTopicName;
	private String templateName;
	private String clientUuid;
	private int tempId;

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getIsDeleteTopicName() {
        return isDeleteTopicName;
    }

    public void setIsDeleteTopicName(String isDeleteTopicName) {
        this.isDeleteTopicName = isDeleteTopicName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Dynamic getDynamic() {
        return mDynamic;
    }

    public void setDynamic(Dynamic dynamic) {
        this.mDynamic = dynamic;
    }

    public List<Long> getDeleteDynamicIds() {
        return mDeleteDynamicIds;
    }

    public void setDeleteDynamicIds(List<Long> deleteDynamicIds) {
        this.mDeleteDynamicIds = deleteDynamicIds;
    }

    public boolean isLocalUpload() {
        return localUpload;
    }

    public void setLocalUpload(boolean localUpload) {
        this.localUpload = localUpload;
    }


    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

	public String getClientUuid() {
		return clientUuid;
	}

	public void setClientUuid(String clientUuid) {
		this.clientUuid = clientUuid;
	}

	public long getSrcId() {
        return srcId;
    }

    public void setSrcId(long srcId) {
        this.srcId = srcId;
    }

    public boolean isDynamicIsDelete() {
        return dynamicIsDelete;
    }

    /**
     * The parameter name differs from the field, but the value is stored in dynamicIsDelete.
     */
    public void setDynamicIsDelete(boolean ismDeleteDynamic) {
        this.dynamicIsDelete = ismDeleteDynamic;
    }

	public int getTempId() {
		return tempId;
	}

	public void setTempId(int tempId) {
		this.tempId = tempId;
	}
}
