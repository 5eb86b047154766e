package com.nd.hilauncherdev.datamodel;

/**
 * A receiver of the launcher's package and theme broadcasts, called by {@link ReceiverDispatcher}
 * (an {@link IntentHandler} under the name the receivers use).
 */
public interface ReceiverHandler extends IntentHandler {
}
