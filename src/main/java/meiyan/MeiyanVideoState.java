package meiyan;

import android.content.Context;
import android.opengl.EGLContext;

import gpufilter.BeautyFilter;
import gpufilter.EnhanceFilter;
import gpufilter.MatrixFilter;
import gpufilter.ToneFilter;

/**
 * The beauty preview's renderer state: the GL context it draws in and its filter chain
 * (beauty, tone, enhance, colour matrix).
 */
public final class MeiyanVideoState {
    public final Context context;
    public final EGLContext glContext;
    public final BeautyFilter beautyFilter = new BeautyFilter();
    public final ToneFilter toneFilter = new ToneFilter();
    public final EnhanceFilter enhanceFilter = new EnhanceFilter();
    public final MatrixFilter matrixFilter = new MatrixFilter();

    public MeiyanVideoState(Context context, EGLContext glContext) {
        this.context = context;
        this.glContext = glContext;
    }
}
