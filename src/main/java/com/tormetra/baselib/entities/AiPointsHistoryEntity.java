/*
 * Holds one points history row: notes, date, and the change and balance amounts as strings, with a
 * boxed id. Only notes has a setter; the other fields are set directly.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class AiPointsHistoryEntity implements Serializable {
    public String notes;
    public String date;
    public String changePoints;
    public String balancePoints;
    public Integer id;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getDate() {
        return date;
    }

    public String getChangePoints() {
        return changePoints;
    }

    public String getBalancePoints() {
        return balancePoints;
    }

    public Integer getId() {
        return id;
    }
}
