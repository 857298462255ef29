package app.tasks2;

/**
 * Holds the rotation an output's content is drawn with, and its target rotation (-1 when unset).
 */
public final class Rotator {

    public int rotationDegrees;
    public int targetRotation = -1;

    public void setRotation(int rotationDegrees, int targetRotation) {
        this.rotationDegrees = rotationDegrees;
        this.targetRotation = targetRotation;
    }
}
