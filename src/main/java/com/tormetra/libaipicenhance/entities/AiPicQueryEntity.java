package com.tormetra.libaipicenhance.entities;

import java.io.Serializable;

/**
 * Reply of querying an enhancement job by its token; msg is the vendor's message about the job.
 */
public class AiPicQueryEntity implements Serializable {
    public String msg;
}
