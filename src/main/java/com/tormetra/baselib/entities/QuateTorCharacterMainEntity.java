package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

/** A story script's setting and its characters. */
public class QuateTorCharacterMainEntity implements Serializable {
    public String storyTime;
    public String storyLocation;
    public List<QuateTorCharacterEntity> character;
}
