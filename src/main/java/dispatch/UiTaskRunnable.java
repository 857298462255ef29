package dispatch;

/**
 * A UI step of a schedule screen; the same steps as DispatchRunnable, which it runs with the
 * same arguments. Kind 10 shows a finished video on the MivoVia schedule screen.
 */
public final class UiTaskRunnable implements Runnable {

    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public UiTaskRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        new DispatchRunnable(first, second, third, kind).run();
    }
}
