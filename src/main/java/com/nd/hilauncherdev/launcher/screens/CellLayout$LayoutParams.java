package com.nd.hilauncherdev.launcher.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/********************************************************************
 * 格子的布局参数.
 * Cell view group的每个item view占据了至少1个格子.<br>
 *******************************************************************/
public class CellLayout$LayoutParams extends ViewGroup.MarginLayoutParams
{

	//表示该item view占据了几列，几行格子
	public int cellHSpan;
	public int cellVSpan;

	// 标示该ItemView在格子的哪一个位置,(X,Y)
	public int cellX;
	public int cellY;
	public boolean dirty;

	//标示该ItemView实际的像素位置.(pixelX,pixelY)
	public int pixelX;
	public int pixelY;

	//标示从一个位置移动到另一个位置时的临时保存的位置.
	public int tempIndex = 0;
	public int tempCellX;
	public int tempCellY;

	/**
	 * -1 means no previous position was recorded, which onLayout treats as nothing to reset.
	 */
	public int oldPixelX = -1;
	public int oldPixelY = -1;

	// 为true时使用临时保存的格子位置
	public boolean useTempCell = false;
	// 为true时按实际像素位置布局
	public boolean freePosition = false;

	// 位置改变后等待下一次布局
	public boolean dropped;

	// 为true时按实际像素位置和宽高布局
	public boolean absolute = false;

	/**
	 * 初始化
	 * 
	 * @param cellX
	 *            标示放置该格子的X位置.
	 * @param cellY
	 *            标示放置该格子的y位置
	 * @param cellHSpan
	 * @param cellVSpan
	 * 
	 * @param cellWidth
	 *            每个格子的宽度
	 * @param cellHeight
	 */
	public CellLayout$LayoutParams(final int cellX, final int cellY, final int cellHSpan,
			final int cellVSpan, final int cellWidth, final int cellHeight)
	{
		// -1 is MATCH_PARENT for both sizes until setCellLayout sets the pixel sizes just after.
		super(-1, -1);

		setCellLayout(cellX, cellY, cellHSpan, cellVSpan, cellWidth,
				cellHeight);
	}

	public CellLayout$LayoutParams(final Context c, final AttributeSet attrs)
	{
		super(c, attrs);
		// Params built from XML or other params default to a single cell at cell 0, 0.
		this.cellHSpan = 1;
		this.cellVSpan = 1;
	}

	public CellLayout$LayoutParams(final ViewGroup.LayoutParams source)
	{
		super(source);
		cellHSpan = 1;
		cellVSpan = 1;
	}

	public void setCellLayout(final int cellX, final int cellY,
			final int cellHSpan, final int cellVSpan, final int cellWidth,
			final int cellHeight)
	{
		this.cellX = cellX;
		this.cellY = cellY;
		this.cellHSpan = cellHSpan;
		this.cellVSpan = cellVSpan;
		// Size covers the spanned cells plus the gaps between them, and reads the static gaps so
		// it follows any change to them.
		width = ((cellWidth * cellHSpan) + (CellLayout.cellGapX * (cellHSpan - 1)));
		height = ((cellHeight * cellVSpan) + (CellLayout.cellGapY * (cellVSpan - 1)));
		int[] t_layoutXY = computePixelPosition(cellX, cellY, cellWidth, cellHeight);
		pixelX = t_layoutXY[0];
		pixelY = t_layoutXY[1];
	}

	/**
	 * 每调用一次, 更新该格子的X,Y值
	 * 
	 * @param cellWidth
	 * @param cellHeight
	 */
	public final void updatePixelPosition(final int cellWidth,
			final int cellHeight)
	{
		pixelX = (((CellLayout.cellGapX + cellWidth) * cellX) + CellLayout.getLeftPadding());
		pixelY = (((CellLayout.cellGapY + cellHeight) * cellY) + CellLayout.getTopPadding());
	}

	/**
	 * PixelPosition大概就是用来计算图片在cell里面放的位置.
	 * 
	 * @param x
	 * @param y
	 * @param cellWidth
	 * @param cellHeight
	 * @return
	 */
	public static int[] computePixelPosition(final int x, final int y,
			final int cellWidth, final int cellHeight)
	{
		// Example: cell (2, 1) with cell 115x190, no gap and padding 10 on both edges gives (240,
		// 200).
		return new int[] {
				CellLayout.getLeftPadding()
						+ ((x) * (CellLayout.cellGapX + cellWidth)),
				CellLayout.getTopPadding()
						+ ((y) * (CellLayout.cellGapY + cellHeight)) };
	}

}
