package com.tormetra.baselib.entities;

import java.io.Serializable;

public class AiInspirationListEntity implements Serializable {

    public static class ResultBean implements Serializable {
    }
}
