package com.tormetra.baselib.entities;

import java.io.Serializable;

public class StoryboardExpandEntity implements Serializable {
}
