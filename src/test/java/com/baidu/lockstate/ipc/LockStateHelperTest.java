/*
 * Robolectric test that LockStateHelper.onLockServiceStarted binds the lock screen app's service
 * and leaves it locked. A local Binder carries a fake LockStateInterface attached under the stub's
 * descriptor, so a local-interface lookup hands back the fake, whose setLocked writes the field
 * the test polls.
 */
package com.baidu.lockstate.ipc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the lock screen app's service started, the launcher binds its lock state service and locks. */
@RunWith(RobolectricTestRunner.class)
public class LockStateHelperTest {

	/**
	 * Volatile so that a write made on another thread is seen by the polling loop.
	 */
	private volatile boolean locked;

	@Test
	public void bindsTheLockStateServiceAndSetsTheScreenLocked() throws Exception {
		Binder binder = new Binder();
		binder.attachInterface(new LockStateInterface() {
			public boolean isLocked() { return locked; }
			public boolean isPasswordSet() { return false; }
			public void setLocked(boolean value) { locked = value; }
			public void setLockState(String pkg, boolean value) { }
			public String getLockToken() { return null; }
			public boolean isLockRequested() { return false; }
			public String getLockOwner() { return null; }
			public IBinder asBinder() { return null; }
		}, LockStateStub.DESCRIPTOR);
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric answers a bindService call for this component with the binder above.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("cn.com.nd.s", "com.baidu.screenlock.common.LockStateService"), binder);

		LockStateHelper.onLockServiceStarted(app);
		// Polls up to 500 times, 20 ms apart (about 10 seconds), idling the main looper each time
		// so posted connection callbacks can run.
		for (int i = 0; i < 500 && !locked; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(locked);
	}
}
