package app.camera.impl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Which use cases of a camera are attached and which are active, by use case name, with the
 * configs each was attached with.
 */
public final class UseCaseAttachState {

    /** One use case's configs and whether it is attached and active. */
    public static final class AttachInfo {
        public final SessionConfig sessionConfig;
        public final UseCaseConfig useCaseConfig;
        public boolean attached;
        public boolean active;

        public AttachInfo(SessionConfig sessionConfig, UseCaseConfig useCaseConfig) {
            this.sessionConfig = sessionConfig;
            this.useCaseConfig = useCaseConfig;
        }
    }

    public final Map<String, AttachInfo> useCaseMap = new LinkedHashMap<>();

    /** Replaces the configs of a known use case, keeping whether it is attached and active. */
    public void updateUseCase(String name, SessionConfig sessionConfig, UseCaseConfig useCaseConfig) {
        AttachInfo old = useCaseMap.get(name);
        if (old == null) {
            return;
        }
        AttachInfo info = new AttachInfo(sessionConfig, useCaseConfig);
        info.attached = old.attached;
        info.active = old.active;
        useCaseMap.put(name, info);
    }

    /** Marks a use case inactive; one that is not attached either is forgotten. */
    public void setUseCaseInactive(String name) {
        AttachInfo info = useCaseMap.get(name);
        if (info == null) {
            return;
        }
        info.active = false;
        if (!info.attached) {
            useCaseMap.remove(name);
        }
    }
}
