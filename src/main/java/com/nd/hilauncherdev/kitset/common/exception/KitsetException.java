/*
 * Checked exception that carries an optional message and adds nothing to Exception's own
 * behaviour.
 */
package com.nd.hilauncherdev.kitset.common.exception;

public final class KitsetException extends Exception {
    
    public KitsetException() {
        super();
    }
    
    public KitsetException(String message) {
        super(message);
    }
    
}
