/*
 * Drives a FingerBurstEffect by hand through its state numbers: it stays in state 5 while updated,
 * and after being set to 6 it reaches 7 within a bounded number of updates.
 */
package com.nd.hilauncherdev.framework.effect.finger;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FingerEffectTest {

    @Test
    public void aBurstKeepsGoingWhileTouchedAndDiesOutAfterTheFingerLifts() {
        FingerEffect burst = new FingerBurstEffect();
        burst.spawnParticles();
        burst.setState(5);
        for (int i = 0; i < 50; i++) {
            // Fifty updates in state 5 must leave the state unchanged.
            burst.update();
        }
        assertEquals(5, burst.getState());

        burst.setState(6);
        // The loop allows at most 5000 updates and stops as soon as the state leaves 6, so a burst
        // that never dies out fails the check below.
        for (int i = 0; i < 5000 && burst.getState() == 6; i++) {
            burst.update();
        }
        // 7 tells the manager that nothing is left to draw, so rendering pauses.
        assertEquals(7, burst.getState());
    }
}
