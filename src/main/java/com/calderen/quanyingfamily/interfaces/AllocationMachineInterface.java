package com.calderen.quanyingfamily.interfaces;

/**
 * Confirm of the machine filter drawer: product id, SN text, SN range start and end, product name
 * and activation state.
 */
public interface AllocationMachineInterface {
    void OnClickBack(String productId, String snTitle, String snBegin, String snEnd, String productName, String activeState);
}
