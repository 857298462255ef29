/*
 * A resource picture: its id, its remote imgUrl and a local copy path.
 */
package com.tormetra.baselib.entities.elvolia;

import java.io.Serializable;

public class ElvoLiaResourceEntity implements Serializable {
    public Long id;
    public String imgUrl;
    public String localImgUrl;
}
