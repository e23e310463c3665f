package com.calderen.quanyingfamily.interfaces;

/**
 * Confirm of the unbind dialog.
 */
public interface UnbindTypeInterface {
    void ThirdType();
}
