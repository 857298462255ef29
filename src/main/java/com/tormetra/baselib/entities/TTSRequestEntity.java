package com.tormetra.baselib.entities;

import java.io.Serializable;

public class TTSRequestEntity implements Serializable {
    public String app;

    public static class Audio implements Serializable {
    }

    public static class Request implements Serializable {
    }

    public String getApp() {
        return app;
    }
}
