package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

public class DownloadManagerActivity {
}
