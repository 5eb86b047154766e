/*
 * Drags a view by writing touch coordinates into shared CallHelperService fields and asking the
 * service to reposition it. A down event records the offset inside the view and the start point,
 * and a move repositions the view. An up event repositions only after more than 5 pixels of travel
 * on either axis, then clears the offsets.
 */
package com.nd.hilauncherdev.myphone.phonehelper;

import android.view.MotionEvent;
import android.view.View;

final class ServiceTouchListener implements View.OnTouchListener {
	final CallHelperService service;

	ServiceTouchListener(CallHelperService service) {
		this.service = service;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		service.screenX = event.getRawX();
        service.screenY = event.getRawY() - 25.0F;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                service.touchX = event.getX();
                service.touchY = event.getY();
                service.downX = service.screenX;
                service.downY = service.screenY;
                break;
            case MotionEvent.ACTION_MOVE:
                service.updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // 位置变化超过 5 像素时才更新
                if (Math.abs(service.downX - service.screenX) > 5 || Math.abs(service.downY - service.screenY) > 5) {
                    service.updateViewPosition();
                }
                service.touchY = service.touchX = 0.0F;
                service.downY = service.downX = 0.0F;
                break;
            default:
                break;

        }
		// Returning true consumes each event, so the view keeps getting the move and up events of
		// the gesture.
		return true;
	}
	
}
