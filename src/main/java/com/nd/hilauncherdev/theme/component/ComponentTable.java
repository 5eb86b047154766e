package com.nd.hilauncherdev.theme.component;

public class ComponentTable {
}
