package com.nd.hilauncherdev.theme.parse.model;

public class ParsedElement {
}
