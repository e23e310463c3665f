package com.calderen.quanyingfamily.interfaces;

/**
 * Confirm of the service fee drawer: the chosen deposit value.
 */
public interface ModifyServiceFeesInterface {
    void OnClickBack(String depositValue);
}
