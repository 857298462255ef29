package com.tormetra.baselib.utils;

/**
 * ConfigPreferences under the name AppPrefs: the same stored settings, read and written through
 * its statics.
 */
public class AppPrefs extends ConfigPreferences {
}
