package core;

import app.AppContextHolder;

/**
 * The application holder (see AppContextHolder) under the name AppGlobals: application and the
 * activity in front are read through its statics.
 */
public class AppGlobals extends AppContextHolder {
}
