package com.tormetra.libaipicenhance.entities;

import java.io.Serializable;

/**
 * Result of submitting a picture for enhancement: the job token used to query its progress and
 * the address of the uploaded original.
 */
public class SyroLinEntity implements Serializable {
    public String token;
    public String imgUrl;
}
