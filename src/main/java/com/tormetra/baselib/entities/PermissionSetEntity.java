package com.tormetra.baselib.entities;

import java.io.Serializable;

public class PermissionSetEntity implements Serializable {
    public String name;
    public int id;
    public String remind;
}
