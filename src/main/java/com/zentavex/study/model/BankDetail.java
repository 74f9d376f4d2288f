/*
 * Single-field serializable wrapper; getBank returns null until setBank runs.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Wraps one Bank.
 */
public class BankDetail implements Serializable {
    private Bank bank;

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        this.bank = bank;
    }
}
