/*
 * Static flag that BubbleTipManager sets when the bubble shows and that is cleared when it hides.
 */
package com.nd.hilauncherdev.drawer.sort;

public class TipState   
{
	public static final String TAG = TipState.class.getSimpleName();

	//显示标记
    public static  boolean shown = false;
    
}
