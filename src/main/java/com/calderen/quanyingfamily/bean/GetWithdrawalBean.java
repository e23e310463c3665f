/*
 * Groups wallet balances, card holder details and the amounts of one withdrawal into a single
 * serializable object of string fields, so the whole set can be passed on through Java
 * serialization. Each getter returns its field as stored, and each setter replaces it without any
 * check.
 */
package com.calderen.quanyingfamily.bean;

import java.io.Serializable;

public class GetWithdrawalBean implements Serializable {
    /**
     * These fields have no access modifier, so classes in the same package can read or write them
     * directly and bypass the accessors.
     */
    String walletAll;
    String walletAct;
    String walletProfit;
    String bankCard;
    String name;
    String bankBranch;
    /**
     * tx_money : 1
     * tax_money : 37.8
     * account_money : 12.2
     */

    String taxPoint;
    /**
     * The three money amounts are strings, so summing or comparing them needs parsing by the
     * caller. Nothing here keeps them consistent with each other or with taxPoint.
     */
    String tx_money;
    String tax_money;
    String account_money;
    /**
     * This is a separate field from bankCard, so setting one does not change the other.
     */
    String accpunt_card;

    public String getWalletAll() {
        return walletAll;
    }

    public void setWalletAll(String walletAll) {
        this.walletAll = walletAll;
    }

    public String getWalletAct() {
        return walletAct;
    }

    public void setWalletAct(String walletAct) {
        this.walletAct = walletAct;
    }

    public String getWalletProfit() {
        return walletProfit;
    }

    public void setWalletProfit(String walletProfit) {
        this.walletProfit = walletProfit;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getTaxPoint() {
        return taxPoint;
    }

    public void setTaxPoint(String taxPoint) {
        this.taxPoint = taxPoint;
    }

    public String getTx_money() {
        return tx_money;
    }

    public void setTx_money(String tx_money) {
        this.tx_money = tx_money;
    }

    public String getTax_money() {
        return tax_money;
    }

    public void setTax_money(String tax_money) {
        this.tax_money = tax_money;
    }

    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }

    public String getAccpunt_card() {
        return accpunt_card;
    }

    public void setAccpunt_card(String accpunt_card) {
        this.accpunt_card = accpunt_card;
    }
}
