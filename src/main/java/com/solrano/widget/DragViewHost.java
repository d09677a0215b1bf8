/*
 * Contract for a host that keeps an ordered list of DragView elements. The host can clear the
 * list, append to it or insert at an index. It also starts activities for a result that goes to an
 * ActivityResultListener.
 */
package com.solrano.widget;

import android.content.Intent;

import com.solrano.widget.dragview.DragView;

import java.util.List;

/**
 * 定义可嵌放DragView的宿主需要实现的方法
 */
public interface DragViewHost {
    List<DragView> getDragViews();
    void clearDragViews();
    void addDragView(DragView element);
    void insertDragView(DragView element, int index);
    void startForResult(Intent intent, int requestCode,
            ActivityResultListener listener);
}
