package com.calderen.quanyingfamily.interfaces;

/**
 * Confirm of the bonus filter drawer: chosen product id and bonus type.
 */
public interface BonusScreenInterface {
    void OnClickBack(String productId, String bonusType);
}
