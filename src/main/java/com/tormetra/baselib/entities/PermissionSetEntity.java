package com.tormetra.baselib.entities;

import java.io.Serializable;

public class PermissionSetEntity implements Serializable {
    public String name;
    public int id;
    public String remind;

    public PermissionSetEntity() {
    }

    /** A row that only opens the system settings, without a reminder text. */
    public PermissionSetEntity(int id, String name) {
        this(id, name, null);
    }

    /** A permission row: its id, title and the reminder shown before it is switched off. */
    public PermissionSetEntity(int id, String name, String remind) {
        this.id = id;
        this.name = name;
        this.remind = remind;
    }
}
