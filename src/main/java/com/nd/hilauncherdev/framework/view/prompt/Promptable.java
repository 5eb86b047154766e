package com.nd.hilauncherdev.framework.view.prompt;

/**
 * A preference that carries a "new" mark, told when its screen opens it.
 */
public interface Promptable {
	void onPromptTriggered();

	default void notifyPrompt() {
		onPromptTriggered();
	}
}
