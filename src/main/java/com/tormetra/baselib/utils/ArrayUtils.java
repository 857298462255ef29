/*
 * Static helpers plus one shared instance that also serves as an OkHttp callback, a color reader
 * and a collection factory. The two binary searches work on a sorted prefix of a primitive array.
 * The matrix helper rotates about the centre of the unit square. onResponse hands the whole
 * response text to UserManage.parseFilterWords, and readArgbColor turns three or four numbers into
 * a packed ARGB int.
 */
package com.tormetra.baselib.utils;

import android.graphics.Color;
import android.opengl.Matrix;

import com.tormetra.baselib.mgr.UserManage;

import factory.ObjectFactory;
import parser.ReaderParser;
import reader.TokenReader;

import java.io.IOException;
import java.util.LinkedHashSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 二分查找、矩阵旋转、颜色解析等工具，同时作为网络请求回调
 */
public final class ArrayUtils implements Callback, ReaderParser, ObjectFactory {
    public static String emptyString = "";
    public static final int[] EMPTY_INTS = {};
    public static final long[] EMPTY_LONGS = {};
    public static final Object[] EMPTY_OBJECTS = {};
    public static final ArrayUtils INSTANCE = new ArrayUtils();

    /**
     * Searches the first range elements, which must be sorted ascending, and returns a matching
     * index or -(insertion point) - 1 via i ^ -1. With {1, 3, 5}, range 3 and value 4: mid 1 holds
     * 3, so i becomes 2; mid 2 holds 5, so i2 becomes 1; the loop ends and the result is ~2 = -3.
     * Among duplicates any matching index may be returned.
     */
    public static int binarySearchInt(int range, int value, int[] array) {
        int i = 0;
        int i2 = range - 1;
        while (i <= i2) {
            // The unsigned shift keeps the midpoint non-negative even if i + i2 overflows int.
            int i3 = (i + i2) >>> 1;
            int i4 = array[i3];
            if (i4 >= value) {
                if (i4 <= value) {
                    return i3;
                }
                i2 = i3 - 1;
            } else {
                i = i3 + 1;
            }
        }
        return i ^ -1;
    }

    /**
     * Same search and return convention as binarySearchInt, for longs; the array comes first in
     * this signature.
     */
    public static int binarySearchLong(long[] array, int range, long value) {
        int i = 0;
        int i2 = range - 1;
        while (i <= i2) {
            int i3 = (i + i2) >>> 1;
            long j = array[i3];
            if (j >= value) {
                if (j <= value) {
                    return i3;
                }
                i2 = i3 - 1;
            } else {
                i = i3 + 1;
            }
        }
        return i ^ -1;
    }

    /**
     * Calls post-multiply, so a point is first shifted by -0.5, then rotated by rotation degrees
     * about z, then shifted back, which turns it about (0.5, 0.5).
     */
    public static void makeRotationMatrix(float rotation, float[] matrix) {
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(matrix, 0, rotation, 0f, 0f, 1f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String bodyText = body.string();
        UserManage.parseFilterWords(bodyText);
    }

    @Override
    public Object readArgbColor(TokenReader reader, float scale) {
        // Values may arrive bare or wrapped between beginArray and endArray, chosen by token code
        // 1; a fourth value is read only when the next token is code 7, otherwise alpha is 1.
        boolean isArray = reader.peekToken() == 1;
        if (isArray) {
            reader.beginArray();
        }

        double r, g, b, a;

        r = reader.nextDouble();
        g = reader.nextDouble();
        b = reader.nextDouble();
        a = reader.peekToken() == 7 ? reader.nextDouble() : 1;

        if (isArray) {
            reader.endArray();
        }

        // Components all at most 1 are taken as fractions: (0.5, 1, 0) with default alpha 1
        // becomes argb(255, 127, 255, 0), since the int cast truncates 127.5.
        if (r <= 1 && g <= 1 && b <= 1) {
            r *= 255;
            g *= 255;
            b *= 255;
            if (a <= 1) {
                a *= 255;
            }
        }

        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    @Override
    public Object createCollection() {
        // Keeps insertion order and drops duplicate elements.
        return new LinkedHashSet<>();
    }

    @Override
    public void onFailure(Call call, IOException iOException) {

    }
}
