package components;

/**
 * One registration of a service module: the service class and the provider that builds it.
 */
public final class BgmListSubscriber<T> {

    public final Class<T> serviceClass;
    public final Object provider;

    public BgmListSubscriber(Class<T> serviceClass, Object provider) {
        this.serviceClass = serviceClass;
        this.provider = provider;
    }
}
