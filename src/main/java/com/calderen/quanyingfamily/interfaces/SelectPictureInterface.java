package com.calderen.quanyingfamily.interfaces;

/**
 * Choice of the picture source dialog.
 */
public interface SelectPictureInterface {
    void Camera();

    void Album();
}
