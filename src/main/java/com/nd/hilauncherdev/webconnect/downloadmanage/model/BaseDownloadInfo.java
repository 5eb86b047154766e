package com.nd.hilauncherdev.webconnect.downloadmanage.model;

public class BaseDownloadInfo {
}
