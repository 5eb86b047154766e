/*
 * Orders RunningAppItem rows by memory, largest first, and breaks ties by label using the
 * default-locale Collator. The byte argument of the package constructor is ignored, and it
 * delegates to the private one.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.text.Collator;
import java.util.Comparator;

import com.nd.hilauncherdev.myphone.mycleaner.process.RunningAppItem;

final class SizeNameComparator implements Comparator {
	final MycleanerMemoryActivity activity;

	@Override
	public final int compare(Object obj, Object obj1) {
		RunningAppItem runningappitem = (RunningAppItem) obj;
		RunningAppItem runningappitem1 = (RunningAppItem) obj1;
		if (runningappitem.memory < runningappitem1.memory)
			return 1;
		if (runningappitem.memory > runningappitem1.memory) {
			return -1;
		} else {
			// Equal memory falls back to ascending label order under the default locale's
			// collation rules.
			return Collator.getInstance().compare(runningappitem.label, runningappitem1.label);
		}
	}

	private SizeNameComparator(MycleanerMemoryActivity activity) {
		this.activity = activity;
	}

	SizeNameComparator(MycleanerMemoryActivity activity, byte byte0) {
		this(activity);
	}
}
