package com.nd.hilauncherdev.shop;

public class MyThemeCenterMain {
}
