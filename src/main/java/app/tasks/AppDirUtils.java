package app.tasks;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import app.camera.Listener;
import app.camera.Registration;
import app.camera.impl.SessionConfig;
import app.camera.impl.UseCaseAttachState;
import app.camera.impl.UseCaseConfig;
import concurrent.ListenableFuture;
import concurrent.ResultFutures;

/**
 * One camera of the capture pipeline: which use cases are attached and active, the session
 * configs of the active ones, the capture sessions being released, and its state. state is an int
 * enum numbered from 1; 2 is open and 4 is resetting. pending is whether the camera should stream;
 * it is applied while open.
 */
public final class AppDirUtils {

    /** A use case to attach: its name and configs. */
    public static final class UseCaseInfo {
        public final String id;
        public final SessionConfig sessionConfig;
        public final UseCaseConfig useCaseConfig;

        public UseCaseInfo(String id, SessionConfig sessionConfig, UseCaseConfig useCaseConfig) {
            this.id = id;
            this.sessionConfig = sessionConfig;
            this.useCaseConfig = useCaseConfig;
        }
    }

    /** Counts the users of the camera's controls. */
    public static final class CameraControl {
        public int useCount;

        public synchronized void decrementUseCount() {
            if (useCount == 0) {
                throw new IllegalStateException("Decrementing use count occurs more times than incrementing");
            }
            useCount--;
        }
    }

    /** The use cases bound to the camera, with their registrations and listeners. */
    public static final class UseCaseGroup {
        public final Map<String, Registration> registrations = new LinkedHashMap<>();
        public final Map<String, Listener> listeners = new LinkedHashMap<>();

        public void bindUseCase(String id, Registration registration, Listener listener) {
            registrations.put(id, registration);
            listeners.put(id, listener);
        }

        public void clear() {
            registrations.clear();
            listeners.clear();
        }
    }

    public final String cameraId;
    public final Executor executor;
    public final UseCaseAttachState attachState = new UseCaseAttachState();
    public final Set<CaptureSession> releasingSessions = new LinkedHashSet<>();
    public final CameraControl cameraControl = new CameraControl();
    public final UseCaseGroup useCaseGroup = new UseCaseGroup();
    public final List<Runnable> stateListeners = new CopyOnWriteArrayList<>();
    /** The session configs of the use cases that are attached and active. */
    public List<SessionConfig> sessionConfigs = new ArrayList<>();
    public int state = 1;
    public boolean pending;
    public boolean streaming;

    public AppDirUtils(String cameraId, Executor executor) {
        this.cameraId = cameraId;
        this.executor = executor;
    }

    public void debugLog(String message, Throwable error) {
        Log.d("Camera2CameraImpl", String.format("{%s} %s", this, message), error);
    }

    /** Same as debugLog, under the name some callers use. */
    public void log(String message, Throwable error) {
        debugLog(message, error);
    }

    /** Collects the session configs of the attached, active use cases. */
    public void updateSessionConfig() {
        List<SessionConfig> configs = new ArrayList<>();
        for (UseCaseAttachState.AttachInfo info : attachState.useCaseMap.values()) {
            if (info.attached && info.active) {
                configs.add(info.sessionConfig);
            }
        }
        sessionConfigs = configs;
    }

    /** Same as updateSessionConfig, under the name some callers use. */
    public void updateSession() {
        updateSessionConfig();
    }

    /** Attaches each use case not attached yet, then updates the session configs. */
    public void attachUseCases(List<UseCaseInfo> useCases) {
        for (UseCaseInfo useCase : useCases) {
            UseCaseAttachState.AttachInfo info = attachState.useCaseMap.get(useCase.id);
            if (info == null) {
                info = new UseCaseAttachState.AttachInfo(useCase.sessionConfig, useCase.useCaseConfig);
                attachState.useCaseMap.put(useCase.id, info);
            }
            if (!info.attached) {
                info.attached = true;
                debugLog("Use case " + useCase.id + " ATTACHED", null);
            }
        }
        updateSessionConfig();
    }

    /** Releases a capture session's surfaces; the future completes once they are given back. */
    public ListenableFuture<Void> releaseSession(CaptureSession session) {
        ResultFutures.Result<Void> released = new ResultFutures.Result<>();
        session.releaseSurfaces();
        released.complete(null);
        return released;
    }

    /** Detaches every use case; ones still active stay known until they turn inactive. */
    public void unbindAll() {
        Iterator<UseCaseAttachState.AttachInfo> it = attachState.useCaseMap.values().iterator();
        while (it.hasNext()) {
            UseCaseAttachState.AttachInfo info = it.next();
            info.attached = false;
            if (!info.active) {
                it.remove();
            }
        }
        useCaseGroup.clear();
        updateSessionConfig();
    }

    /** Forgets the session configs built so far. */
    public void resetState() {
        sessionConfigs = new ArrayList<>();
    }

    public void notifyListeners() {
        for (Runnable listener : stateListeners) {
            listener.run();
        }
    }

    /** Ends a reset: the camera is open again. */
    public void finishReset() {
        state = 2;
    }

    /** Starts or stops streaming. */
    public void apply(boolean restart) {
        streaming = pending;
        if (restart) {
            updateSessionConfig();
        }
    }

    @Override
    public String toString() {
        return "Camera@" + Integer.toHexString(hashCode()) + "[id=" + cameraId + "]";
    }
}
