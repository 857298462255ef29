package com.tormetra.baselib.entities;

import java.io.Serializable;

public class StoryboardEntity implements Serializable {
}
