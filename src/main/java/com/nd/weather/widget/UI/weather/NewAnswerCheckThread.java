/*
 * Asks the answer store whether the current user session has a new answer, then saves that flag
 * under "has_new_answer" in the fragment's config and commits it. It extends Thread, so the store
 * query can run away from the caller's thread once started.
 */
package com.nd.weather.widget.UI.weather;

import com.nd.calendar.core.DataProviderFactory;
import com.nd.calendar.user.UserSession;

/**
 * NewAnswerCheckThread.
 */
final class NewAnswerCheckThread extends Thread {
    final UIWeatherFragmentAty weatherFragment;
    
    /**
     * Instantiates a new new answer check thread.
     *
     * @param weatherFragment the weather fragment
     */
    NewAnswerCheckThread(UIWeatherFragmentAty weatherFragment) {
        this.weatherFragment = weatherFragment;
    }

    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        super.run();
        boolean hasNewAnsw = DataProviderFactory.getInstance(weatherFragment).getAnswerStore().hasNewAnswer(UserSession.current());
        weatherFragment.config.putBoolean("has_new_answer", hasNewAnsw);
        weatherFragment.config.commit();
    }
}
