/*
 * Holds two launcher effect settings as static values. Each is set directly, or, when given the
 * value 1, by a random pick from an option list fetched once from the launcher. The primary and
 * secondary settings share one lazily created Random and follow the same path. A value of 2 marks
 * a setting inactive, and the primary reads back as 0 whenever LauncherConfig reports effects
 * disabled.
 */
package com.nd.hilauncherdev.framework.effect;

import java.util.Random;

import com.nd.hilauncherdev.launcher.config.LauncherConfig;
import com.nd.hilauncherdev.launcher.config.LauncherConfig2;

public final class EffectConfig {

    private static int primaryEffect;
    private static int secondaryEffect;

    private static Random random;
    private static int[] primaryOptions;
    private static int[] secondaryOptions;

    public static int getPrimaryEffect() {
        // The 0 is written to the field, not only returned, so isPrimaryActive also sees 0. It
        // stays 0 after effects are enabled again until a setter runs.
        if(LauncherConfig.isEffectDisabled()){
            primaryEffect = 0;
        }
        return primaryEffect;
    }

    public static void setPrimaryEffect(final int effect) {
        if(effect != 1){
            primaryEffect = effect;
        }else{
            if(random == null){
                random = new Random();
            }
            if(primaryOptions == null){
                // Fetched only on the first random pick, so later changes to the launcher's list
                // are not seen here.
                primaryOptions = LauncherConfig2.getLauncher().getPrimaryEffectOptions();
            }
            // 1 means random: pick one of the options after the first two
            if(random != null && primaryOptions != null && primaryOptions.length > 2){
                // nextInt(length - 2) yields 0..length-3, and adding 2 skips the first two
                // entries; with 6 options the pick is index 2 to 5. With two or fewer options the
                // old value is kept.
                int x = random.nextInt(primaryOptions.length - 2);
                primaryEffect = primaryOptions[x + 2];
            }
        }
    }

    public static boolean isPrimaryActive() {
        return primaryEffect != 2;
    }

    public static int getSecondaryEffect() {
        // Unlike the primary getter, this ignores whether effects are disabled.
        return secondaryEffect;
    }

    public static void setSecondaryEffect(final int effect) {
        if(effect != 1){
            secondaryEffect = effect;
        }else{
            if(random == null){
                random = new Random();
            }
            if(secondaryOptions == null){
                secondaryOptions = LauncherConfig2.getLauncher().getSecondaryEffectOptions();
            }
            if(random != null && secondaryOptions != null && secondaryOptions.length > 2){
                int x = random.nextInt(secondaryOptions.length - 2);
                secondaryEffect = secondaryOptions[x + 2];
            }
        }
    }

    public static boolean isSecondaryActive() {
        return secondaryEffect != 2;
    }

    // Other names the callers use for the members above.

    public static void setPrimaryType(final int effect) {
        setPrimaryEffect(effect);
    }

    public static void setSecondaryType(final int effect) {
        setSecondaryEffect(effect);
    }
}
