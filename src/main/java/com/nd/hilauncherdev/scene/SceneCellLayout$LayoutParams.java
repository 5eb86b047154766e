package com.nd.hilauncherdev.scene;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.nd.hilauncherdev.launcher.screens.CellLayout.LayoutParams;

/**
 * 场景模式下的LayoutParams
 */
public class SceneCellLayout.LayoutParams extends CellLayout.LayoutParams {
	// 该view占用的Hole
	public CellHole hole;

	public SceneCellLayout.LayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SceneCellLayout.LayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}

	public SceneCellLayout.LayoutParams(int cellX, int cellY, int spanX, int spanY, int cellWidth, int cellHeight) {
		super(cellX, cellY, spanX, spanY, cellWidth, cellHeight);
	}

    @Override
    public final void setCellLayout(int c, int r, int h, int v, int cw, int ch) {
        this.cellX = c;
        this.cellY = r;
        this.spanX = h;
        this.spanY = v;
        this.pixelX = c;
        this.pixelY = r;
        this.width = h;
        this.height = v;
    }
}
