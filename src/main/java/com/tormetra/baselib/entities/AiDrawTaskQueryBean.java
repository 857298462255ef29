/*
 * Holds the answer to a drawing task query: the prompts, the image URL and an int status, each
 * read through a getter.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class AiDrawTaskQueryBean implements Serializable {
    public String prompts;
    public String imgUrl;
    public int status;

    public String getPrompts() {
        return prompts;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getStatus() {
        return status;
    }
}
