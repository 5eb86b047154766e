/*
 * Holds the views of one result row and, for app-market rows, observes a SearchConfigObservable to
 * redraw the action button. observe swaps the single observed object, detaching from the old one
 * first so a recycled row never listens to two items, then asks for a notification. stopObserving
 * only detaches. update maps the observable's index to the button's text and background.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.res.Resources;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchConfigObservable;

import java.util.Observable;
import java.util.Observer;

final class ResultViewHolder implements Observer {
    TextView title;
    TextView subtitle;
    TextView summary;
    ImageView icon;
    Button actionButton;
    RatingBar ratingBar;
    ImageView badge;
    /**
     * The result bound to this row. The image callbacks compare against it to drop bitmaps for an
     * item the row no longer shows.
     */
    Object item;
    private Observable observed;
    final SearchView searchView;

    ResultViewHolder(SearchView searchView) {
        this.searchView = searchView;
    }

    public final void observe(Observable observable) {
        if (this.observed != null) {
            this.observed.deleteObserver(this);
        }
        this.observed = observable;
        if (this.observed != null) {
            this.observed.addObserver(this);
            // java.util.Observable delivers this to update only when the object is marked changed,
            // so whether the button redraws here depends on SearchConfigObservable.
            this.observed.notifyObservers();
        }
    }

    public final void stopObserving() {
        if (this.observed != null) {
            this.observed.deleteObserver(this);
        }
        this.observed = null;
    }

    @Override
    public final void update(Observable observable, Object data) {
        if ((observable instanceof SearchConfigObservable)) {
            SearchConfigObservable config = (SearchConfigObservable) observable;
            int i = config.getIndex();
            Resources res = this.searchView.getContext().getResources();
            // Index -1 or 6 restores the download background and blank text, unless the button
            // already shows searchbox_download_completed. Index 0 shows the limit as a percentage,
            // for example 45 gives "45%". Indices 1 to 4 clear the background and show their
            // resource strings. Any other value leaves the button as it is.
            switch (i) {
                case -1:
                case 6:
                    if (!this.actionButton.getText()
                            .equals(res.getString(R.string.searchbox_download_completed))) {
                        this.actionButton.setBackgroundResource(R.drawable.search_app_download_button_bg);
                        this.actionButton.setText("");
                    }
                    break;
                case 0:
                    this.actionButton.setBackgroundDrawable(null);
                    this.actionButton
                            .setText(config.getLimit() + "%");
                    break;
                case 1:
                    this.actionButton.setBackgroundDrawable(null);
                    this.actionButton.setText(res.getString(
                            R.string.search_progress_num, config.getLimit()));
                    break;
                case 2:
                    this.actionButton.setBackgroundDrawable(null);
                    this.actionButton.setText(res
                            .getString(R.string.search_progress_pause_text));
                    break;
                case 3:
                    this.actionButton.setBackgroundDrawable(null);
                    this.actionButton.setText(res
                            .getString(R.string.searchbox_download_completed));
                    break;
                case 4:
                    this.actionButton.setBackgroundDrawable(null);
                    this.actionButton.setText(res
                            .getString(R.string.search_progress_begin));
                    break;
                default:
                    break;
            }
        }
    }
}
