package com.calderen.quanyingfamily.interfaces;

/**
 * Confirm of the commission filter drawer: chosen product id and transaction type.
 */
public interface CommissionScreenInterface {
    void OnClickBack(String productId, String transactionType);
}
