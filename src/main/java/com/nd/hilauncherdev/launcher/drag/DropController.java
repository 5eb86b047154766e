package com.nd.hilauncherdev.launcher.drag;

import android.graphics.Rect;
import android.view.View;

import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.view.DragView;

import java.util.ArrayList;

public interface DropController {
    void addItemsToScreen(int screen, Object dragInfo, ArrayList items);

    void onViewDropped(View view, FolderInfo folderInfo, ArrayList items);
    
    void onDrop(DragSource dropSource, int scrollX, int scrollY, int originX, int originY, DragView location, Object contextInfo);
    /**
     * 启用/关闭当前DropController
     * @param bool
     */
    void setEnabled(boolean bool);
    /**
     * 添加元素到指定屏幕
     * @param screen
     * @param dragInfo
     * @return
     */
    boolean addToScreen(int screen, Object dragInfo);

    /**
     * 根据预览信息将元素放置到指定的位置上
     * @param screen
     * @param targetCell
     * @return
     */
    boolean placeOnScreen(int screen, int[] targetCell);
    
    /**
     * 根据拖拽信息和拖拽位置检查是否可以拖拽
     * @param dragSource
     * @param location
     * @param contextInfo
     * @return
     */
    boolean checkDropTarget(DragSource dragSource, DragView location, Object contextInfo);

    /**
     * 如果正在拖拽，则重置相关参数
     */
    void prepareDrag();

    /**
     * 结束拖拽
     * @param dragSource
     * @param location
     * @param contextInfo
     */
    void endDrag(DragSource dragSource, DragView location, Object contextInfo);

    void placeItem(CellLayout cellLayout, Object contextInfo, int[] targetCell);
    /**
     * 检查指定的contextInfo是否可以放置在当前cellLayout上
     * @param contextInfo
     */
    boolean canPlaceItem(Object contextInfo);

    /**
     * 处理拖拽移动
     * @param dragSource
     * @param location
     * @param contextInfo
     */
    void onDragMove(DragSource dragSource, DragView location, Object contextInfo);
    
    /**
     * 获取放置的位置
     * @return
     */
    int[] getCellPosition();
    /**
     * 返回拖放区域
     * @return
     */
    Rect getDropRect();
    /**
     * 清除预览
     */
    void clearPreview();
    /**
     * 返回预览目标是否正在动画
     * @return
     */
    boolean isAnimating();
    /**
     * 重置预览状态
     */
    void resetPreview();
    /**
     * 判断是否正在拖拽预览
     * @return
     */
    boolean isDragOver();
  
    /**
     * 重置状态
     */
    void resetState();

    /**
     * 标识需要updating
     */
    void markUpdateNeeded();
}
