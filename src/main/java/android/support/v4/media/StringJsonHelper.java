package android.support.v4.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Static helpers that many screens share: string joins, Gson reads, an image tint, and the input
 * dynamic range of a use case config. EncoderHelper holds helpers of the same names (concatTwo,
 * concatThree, concatFour, fromJson, setTintFromColor).
 */
public final class StringJsonHelper {

    public static String concatTwo(String one, String two) {
        return one + two;
    }

    public static String concatThree(String one, String two, String three) {
        return one + two + three;
    }

    public static String concatFour(String one, String two, String three, String four) {
        return one + two + three + four;
    }

    /**
     * Reads json into the given type, for example a TypeToken's list type.
     */
    public static Object fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    public static Object fromJson(JsonElement json, Type type) {
        return new Gson().fromJson(json, type);
    }

    public static void setTintFromColor(Context context, int colorRes, ImageView target) {
        // The color is resolved once at call time. An unknown resource id throws
        // Resources.NotFoundException.
        target.setImageTintList(ColorStateList.valueOf(context.getColor(colorRes)));
    }

    /** The input dynamic range of a use case config, DEFAULT when none is set. */
    public static app.wellevex.work.DynamicRange getDynamicRange(app.camera.impl.UseCaseConfig config) {
        return (app.wellevex.work.DynamicRange) config.retrieveOptionOrDefault(app.camera.impl.UseCaseConfig.OPTION_INPUT_DYNAMIC_RANGE, app.wellevex.work.DynamicRange.DEFAULT);
    }

    /** Whether a use case config sets an input dynamic range. */
    public static boolean hasDynamicRange(app.camera.impl.UseCaseConfig config) {
        return config.containsOption(app.camera.impl.UseCaseConfig.OPTION_INPUT_DYNAMIC_RANGE);
    }
}
