/*
 * Package-name group: populate adds eight fixed package names to the inherited items, and the
 * constructor records the owning classifier.
 */
package com.nd.hilauncherdev.drawer.appgroups;

//影音
final class VideoGroup extends SortComparatorBase
{
    final AppClassifier classifier;

    @Override
    final void populate()
    {
    	items.add("com.baidu.video");
    	items.add("com.qiyi.video");
    	items.add("tv.pps.mobile");
    	items.add("tv.pps.pad");
    	items.add("tv.pps.tpad");
    	items.add("com.musicqiyi.mvideo");
    	items.add("com.ting.mp3.android");
    	items.add("com.ting.mp3.qianqian.android");
    }

    VideoGroup(AppClassifier appclassifier)
    {
        super();
        classifier = appclassifier;
    }
}
