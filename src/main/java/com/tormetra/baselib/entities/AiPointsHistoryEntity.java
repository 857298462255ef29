package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class AiPointsHistoryEntity implements Serializable {
    public List<String> notes;
    public String date;
    public String changePoints;
    public String balancePoints;
    public Integer id;

    public List<String> getNotes() {
        return notes;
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
