/*
 * Lazily creates one shared instance on the first getInstance call. It rechecks sInstance under
 * the class lock, so threads that both saw null create it only once.
 */
package app.singleton;

public final class Singleton {

    public static Singleton sInstance;

    public static Singleton getInstance() {
        if (sInstance == null) {
            synchronized (Singleton.class) {
                if (sInstance == null) {
                    sInstance = new Singleton();
                }
            }
        }
        return sInstance;
    }

}
