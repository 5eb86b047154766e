/*
 * Supplies words to a hot word box from the shared recommendation provider. Each request records a
 * statistics event first, then returns the provider's next shuffled page for the owner's context.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.RecommendProvider;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.launcher.navigation.hotwordbox.HotWordBoxProvider;

import java.util.List;

final class HotwordProvider implements HotWordBoxProvider {
    final SearchView owner;

    HotwordProvider(SearchView searchView) {
        this.owner = searchView;
    }

    @Override // com.nd.hilauncherdev.launcher.navigation.hotwordbox.HotWordBoxProvider
    public final List getWords() {
        StatisticsUtil.recordEvent(this.owner.getContext(), 14011004, "2");
        return RecommendProvider.getInstance().nextShuffledPage(this.owner.context);
    }
}
