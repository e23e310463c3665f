package com.calderen.quanyingfamily.interfaces;

/**
 * Called when the slider check is passed.
 */
public interface CaptchaInterface {
    void Success();
}
