/*
 * Plain mutable record of a hot point: an int id, a GUID string, an action id, a read flag, and
 * two spare string and two spare int slots, each with its own getter and setter.
 */
package com.syviria.oldapp.dreambook.model;

public class HotPoint
{
	private int mID = 0;
	private String mGUID = null;
	private String mActionID = null;// actiontable中动作表的id
	private boolean mIsReaded = false;  //状态 
	
	private String mExtStr1 = null;
	private String mExtStr2 = null;
	private int mExtInt1 = 0;
	private int mExtInt2 = 0;
	
	public int getID()
	{
		return mID;
	}
	public void setID(int iD)
	{
		mID = iD;
	}
	public String getGUID()
	{
		return mGUID;
	}
	public void setGUID(String gUID)
	{
		mGUID = gUID;
	}
	public String getActionID()
	{
		return mActionID;
	}
	public void setActionID(String actionID)
	{
		mActionID = actionID;
	}
	public boolean isReaded()
	{
		return mIsReaded;
	}
	public void setIsReaded(boolean isReaded)
	{
		mIsReaded = isReaded;
	}
	
	public String getExtStr1()
	{
		return mExtStr1;
	}
	
	public void setExtStr1(String extStr1)
	{
		mExtStr1 = extStr1;
	}
	
	public String getExtStr2()
	{
		return mExtStr2;
	}
	
	public void setExtStr2(String extStr2)
	{
		mExtStr2 = extStr2;
	}
	
	public int getExtInt1()
	{
		return mExtInt1;
	}
	
	public void setExtInt1(int extInt1)
	{
		mExtInt1 = extInt1;
	}
	
	public int getExtInt2()
	{
		return mExtInt2;
	}
	
	public void setExtInt2(int extInt2)
	{
		mExtInt2 = extInt2;
	}
	
	@Override
	public String toString()
	{
		// The four ext fields are left out of this text, so two hot points that differ only in
		// them print the same.
		StringBuffer sb = new StringBuffer();
		sb.append("ID:").append(mID);
		sb.append("|GUID:").append(mGUID);
		sb.append("|ActionID:").append(mActionID).append("|IsReaded:").append(mIsReaded);
		return sb.toString();
	}
}
