package com.nd.hilauncherdev.theme.dao;

public abstract class ResourceMappingConfig {
}
