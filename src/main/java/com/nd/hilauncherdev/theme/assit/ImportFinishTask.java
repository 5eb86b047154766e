package com.nd.hilauncherdev.theme.assit;

public class ImportFinishTask {
}
