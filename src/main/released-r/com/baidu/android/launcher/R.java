package com.baidu.android.launcher;

public final class R {
}
