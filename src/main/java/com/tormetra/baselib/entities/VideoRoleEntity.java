package com.tormetra.baselib.entities;

import java.io.Serializable;

public class VideoRoleEntity implements Serializable {
}
