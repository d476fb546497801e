/*
 * A marker with an int id and a map of Button3D objects keyed by each button's id. pushButton3D
 * adds buttons and replaces any earlier one with the same id. toString prints the marker id
 * followed by every stored button's own text.
 */
package com.syviria.oldapp.dreambook.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JSONMarker
{

	/** 标记id */
	private int mID = 0;

	/** 按钮标记存储容器 */
	private HashMap<String, Button3D> mButton3Ds = null;


	public JSONMarker()
	{
		mButton3Ds = new HashMap<String, Button3D>();
	}

	public HashMap<String, Button3D> getButton3Ds()
	{
		return mButton3Ds;
	}

	/**
	 * 推送一个按钮模型
	 * @param btn 	按钮模型
	 */
	public void pushButton3D(Button3D btn)
	{
		// A null button or one with an empty id is dropped silently, since it has no usable key.
		if (btn == null || TextUtils.isEmpty(btn.getID()))
			return;

		if (mButton3Ds == null)
			mButton3Ds = new HashMap<String, Button3D>();

		// put overwrites by key: pushing two buttons with id "a" leaves only the second one.
		mButton3Ds.put(btn.getID(), btn);
	}

	public int getMarkerID()
	{
		return mID;
	}

	public void setMarkerID(int id)
	{
		mID = id;
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("mID:");
		sb.append(mID);

		// HashMap iteration order is not fixed, so the buttons may appear in a different order
		// from run to run.
		if (mButton3Ds != null && mButton3Ds.size() > 0)
		{
			Iterator<Map.Entry<String, Button3D>> iter = mButton3Ds.entrySet()
					.iterator();
			if (iter != null)
			{
				
				Map.Entry<String, Button3D> entry = null;
				while (iter.hasNext())
				{
					entry = iter.next();
					if (entry != null
							&& entry.getValue() instanceof Button3D)
					{
						sb.append("|****|");
						sb.append(entry.getValue().toString());
					}
				}
			}
		}
		
		return sb.toString();
	}
}
