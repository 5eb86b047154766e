package com.nd.hilauncherdev.theme.iconreplace;

public class ModuleSelectClickListener {
}
