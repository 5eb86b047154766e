/*
 * Observes a search config observable and mirrors its state in an action button. Each status index
 * shows either a clear background with no text, a percentage built from the limit, or a status
 * string; unknown indexes leave the button unchanged. setObservable moves the observer from any
 * previous observable to the new one, and detachObservable unregisters it. actionButton must be
 * assigned before any update arrives.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchConfigObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchResult;

import java.util.Observable;
import java.util.Observer;

/**
 * 本地数据观察
 */
final class SearchAppTabObserver implements Observer {

    private Observable observable;

    final SearchAppTab tab;

    View container;

    ImageView iconView;

    TextView titleText;

    TextView subtitleText;

    Button actionButton;

    SearchResult item;

    SearchAppTabObserver(SearchAppTab tab) {
        this.tab = tab;
    }

    /**
     * Registering calls notifyObservers at once, but java.util.Observable only delivers the update
     * when the observable has been marked changed, so an immediate update is not guaranteed.
     * Passing null only unregisters.
     */
    public final void setObservable(Observable o) {
        if (observable != null) {
            observable.deleteObserver(this);
        }
        observable = o;
        if (observable != null) {
            observable.addObserver(this);
            observable.notifyObservers();
        }
    }

    /**
     * 取消注册Observable
     */
    public final void detachObservable() {
        if (observable != null) {
            observable.deleteObserver(this);
        }
        observable = null;
    }

    /**
     * Updates from observables that are not a SearchConfigObservable are ignored.
     */
    public final void update(Observable observable, Object data) {
        if (observable instanceof SearchConfigObservable) {
            SearchConfigObservable observer = (SearchConfigObservable) observable;
            int status = observer.getIndex();
            Resources resources = tab.getContext().getResources();
            switch (status) {
                // Indexes -1 and 6 share the clear icon and empty text.
                case -1:
                case 6:
                    actionButton.setBackgroundResource(R.drawable.clear);
                    actionButton.setText("");
                    break;
                case 0:
                    actionButton.setBackgroundDrawable(null);
                    // With index 0 and a limit of 45 the button reads 45%. The background is
                    // removed first because an earlier update may have set the clear icon.
                    actionButton.setText(observer.getLimit() + "%");
                    break;
                case 1:
                    actionButton.setBackgroundDrawable(null);
                    // Index 1 formats the limit into the category update string.
                    actionButton.setText(resources.getString(R.string.search_application_config_update_category, observer.getLimit()));
                    break;
                case 2:
                    actionButton.setBackgroundDrawable(null);
                    actionButton.setText(resources.getString(R.string.search_application_config_update_toprated));
                    break;
                case 3:
                    actionButton.setBackgroundDrawable(null);
                    actionButton.setText(resources.getString(R.string.search_application_config_update_custom));
                    break;
                case 4:
                    actionButton.setBackgroundDrawable(null);
                    actionButton.setText(resources.getString(R.string.search_application_config_update_adjust));
                    break;
            }
        }
    }

}
