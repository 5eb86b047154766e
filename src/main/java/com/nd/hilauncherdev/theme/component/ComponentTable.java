/*
 * Holds a fixed lookup table that maps a numbered app role (dialer, messages, clock and so on) to
 * the activities that may fill it on a given phone. The table has no code of its own and is read
 * only through its single static field.
 */
package com.nd.hilauncherdev.theme.component;

/**
 * Candidate activities ("package|activity", lower case) for each common app role, in the order
 * they are tried; different phone makers ship different apps for one role.
 */
public final class ComponentTable {

	/**
	 * The private constructor blocks instances, so the class serves only as a holder for the
	 * static table.
	 */
	private ComponentTable() {
	}

	/**
	 * The outer index is the role number given in each inline comment, so the indexes must stay in
	 * that order. Each element is typed Object and must be cast to String[] before use. Splitting
	 * entries[0][1] at '|' gives the package "com.android.dialer" and the class
	 * "com.android.dialer.dialtactsactivity". A role can list one package twice with different
	 * activities, as contacts at index 2 does. Every string is lower case, so a component matches
	 * only after it is lower-cased too.
	 */
	public static final Object[] entries = {
			/* 0 dialer */ new String[] { "com.android.contacts|com.android.contacts.dialtactsactivity",
					"com.android.dialer|com.android.dialer.dialtactsactivity",
					"com.android.dialer|com.android.dialer.main.impl.mainactivity" },
			/* 1 messages */ new String[] { "com.android.mms|com.android.mms.ui.conversationlist",
					"com.google.android.apps.messaging|com.google.android.apps.messaging.ui.conversationlistactivity" },
			/* 2 contacts */ new String[] { "com.android.contacts|com.android.contacts.peopleactivity",
					"com.android.contacts|com.android.contacts.activities.peopleactivity" },
			/* 3 browser */ new String[] { "com.android.browser|com.android.browser.browseractivity",
					"com.android.chrome|com.google.android.apps.chrome.main" },
			/* 4 camera */ new String[] { "com.android.camera|com.android.camera.camera",
					"com.android.camera2|com.android.camera.cameralauncher" },
			/* 5 gallery */ new String[] { "com.android.gallery3d|com.android.gallery3d.app.gallery",
					"com.android.camera|com.android.camera.gallerypicker" },
			/* 6 music */ new String[] { "com.android.music|com.android.music.musicbrowseractivity" },
			/* 7 calendar */ new String[] { "com.android.calendar|com.android.calendar.calendaractivity",
					"com.android.calendar|com.android.calendar.alllnchactivity" },
			/* 8 email */ new String[] { "com.android.email|com.android.email.activity.welcome" },
			/* 9 settings */ new String[] { "com.android.settings|com.android.settings.settings" },
			/* 10 market */ new String[] { "com.android.vending|com.android.vending.assetbrowseractivity" },
			/* 11 maps */ new String[] { "com.google.android.apps.maps|com.google.android.maps.mapsactivity" },
			/* 12 video */ new String[] { "com.android.gallery3d|com.android.gallery3d.app.movieactivity" },
			/* 13 calculator */ new String[] { "com.android.calculator2|com.android.calculator2.calculator" },
			/* 14 notes */ new String[] { "com.android.notepad|com.android.notepad.noteslist" },
			/* 15 files */ new String[] { "com.android.documentsui|com.android.documentsui.launcheractivity" },
			/* 16 clock */ new String[] { "com.android.alarmclock|com.android.alarmclock.alarmclock",
					"com.android.deskclock|com.android.deskclock.deskclock",
					"com.google.android.deskclock|com.android.deskclock.deskclock" },
			/* 17 sound recorder */ new String[] { "com.android.soundrecorder|com.android.soundrecorder.soundrecorder" } };
}
