/*
 * An EditText that holds state for a typewriter-style print effect: a text buffer, print index,
 * timer, task and TypewriterHandler. Its delay settings are 2000 before starting, 80 per character
 * and 1000 for pauses.
 */
package com.nd.hilauncherdev.myphone.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Timer;

/**
 * 支持打印效果的编辑框
 */
public class PrintEditText extends EditText {

    Handler printHandler = new TypewriterHandler(this);

    StringBuilder textBuffer;
    PluginMarker printTask;
    Timer printTimer;
    int printIndex;

    int startDelay = 2000;
    int charDelay = 80;
    int pauseDelay = 1000;

    public PrintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
