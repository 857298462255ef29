/*
 * One character role of a video. Its publicity field is text, unlike the boolean in
 * QuateTorCharacterEntity.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class VideoRoleEntity implements Serializable {
    public Long id;
    public long videoId;
    public String role;
    public String name;
    public String gender;
    public String modelName;
    public String publicity;
}
