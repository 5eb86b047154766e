/*
 * Touch listener that keeps a spinner's questions distinct from the other spinners' choices by
 * rebuilding its list on each touch release.
 */
package com.nd.hilauncherdev.drawer.apphide;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Spinner;

import java.util.List;

final class SpinnerTouchListener implements OnTouchListener {

	final MiBaoActivity activity;
    private final Spinner spinner;
    private final Spinner[] spinners;
SpinnerTouchListener(MiBaoActivity activity,Spinner[] spinners, Spinner spinner){
	this.activity = activity;
	this.spinners = spinners;
	this.spinner = spinner;
}
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In verify mode the touch is consumed, so the spinner never opens.
        if(activity.state == 1){
            return true;
        }
        // On release, its own choice is kept because only the others' choices are removed, and it
        // is then selected again in the new list.
        if(event.getAction() == MotionEvent.ACTION_UP){
            List items = activity.dataProvider.getItems();
            Spinner[] spinArray = this.spinners;
            int length = this.spinners.length;
            for(int i=0;i<length;i++){
                Spinner s = spinArray[i];
                items.remove(s.getSelectedItem());
            }
            String item = (String)this.spinner.getSelectedItem();

            MiBaoSpinnerAdapter adapter = (MiBaoSpinnerAdapter) spinner.getAdapter();
            adapter.setItems(items);
            this.spinner.setAdapter(adapter);
            this.spinner.setSelection(items.indexOf(item));
        }
        // Returning false lets the spinner handle the touch and open its dropdown.
        return false;
    }
}
