/*
 * Holds a tag and the PageState of a search result as a fixed pair. The private no-argument
 * constructor leaves the two-argument one as the only way to build it.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.model;

import com.nd.hilauncherdev.framework.view.commonsliding.paging.PageState;

/**
 * 搜索结果项的位置
 * <tag, slider>
 */
public final class PositionBinding {
    
    private Object tag;
    private PageState slider;

    private PositionBinding() {
    }

    public PositionBinding(Object tag, PageState slider) {
        this.tag = tag;
        this.slider = slider;
    }
    
    public final Object getTag() {
        return tag;
    }
    
    public final PageState getSlider() {
        return slider;
    }

}
