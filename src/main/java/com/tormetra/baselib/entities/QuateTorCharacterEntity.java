package com.tormetra.baselib.entities;

import java.io.Serializable;

/** One character of a story script; modelName is the face model chosen for it. */
public class QuateTorCharacterEntity implements Serializable {
    public String role;
    public String name;
    public String gender;
    public boolean publicity;
    public String modelName;
}
