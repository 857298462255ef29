/*
 * A storyboard's prompt and shot description, keyed by a boxed Long id.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class StoryboardExpandEntity implements Serializable {
    public Long id;
    public String prompt;
    public String mirrorDescription;
}
