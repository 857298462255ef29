package dispatch;

import app.wellevex.work.SurfaceRequest;
import callback.FutureAdapter;
import encoding.EncoderAttributes;
import profiles.EncoderProfiles;

/**
 * Starts configuring a session's video encoder for a surface request: the session keeps the
 * completer, which the encoder completes once it is set up.
 */
public final class UiUpdateTask implements FutureAdapter.Resolver {

    public final VideoEncoderSession session;
    public final SurfaceRequest request;
    public final EncoderAttributes attributes;
    public final EncoderProfiles encoderProfiles;
    public final MediaSpec mediaSpec;

    public UiUpdateTask(VideoEncoderSession session, SurfaceRequest request, EncoderAttributes attributes,
            EncoderProfiles encoderProfiles, MediaSpec mediaSpec) {
        this.session = session;
        this.request = request;
        this.attributes = attributes;
        this.encoderProfiles = encoderProfiles;
        this.mediaSpec = mediaSpec;
    }

    @Override
    public Object attachCompleter(FutureAdapter.Completer completer) {
        session.configureCompleter = completer;
        return "ConfigureVideoEncoderFuture " + session;
    }
}
