package com.calderen.quanyingfamily.interfaces;

/**
 * Choices of the privacy policy dialog: agree, disagree, or open one of the three agreements.
 */
public interface PrivacyPolicyInterface {
    void agree();

    void disagree();

    void policy1();

    void policy2();

    void policy3();
}
