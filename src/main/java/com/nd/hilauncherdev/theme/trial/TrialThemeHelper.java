package com.nd.hilauncherdev.theme.trial;

public class TrialThemeHelper {
}
