/*
 * Holds a text overlay's duration, text, font and region; duplicate() returns a copy whose strings
 * and rectangle are new objects instead of shared references.
 */
package com.pririvex.engine;

import jallarix.utils.QRect;

public class QCamTextParam{
	public int mDuration = -1;
	public String mStrText = null;
	public String mStrFont = null;
	public QRect mRCRegion = null;
	
	public QCamTextParam duplicate()
	{
		QCamTextParam target = new QCamTextParam();
		target.mDuration = mDuration;

		if (mStrText != null)
		{
			char[] bc = mStrText.toCharArray();
			target.mStrText = String.copyValueOf(bc);
		}
		
		if (mStrFont != null)
		{
			char[] bc = mStrFont.toCharArray();
			target.mStrFont = String.copyValueOf(bc);
		}
		
		if (mRCRegion != null)
		{
			target.mRCRegion = new QRect(mRCRegion);
		}
		
		return target;
	}
}
