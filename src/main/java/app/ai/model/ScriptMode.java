/*
 * Script modes, each with an int id equal to its ordinal, 0 to 6.
 */
package app.ai.model;

public enum ScriptMode {
    Auto(0),
    Custom(1),
    History(2),
    Guide(3),
    NoWordMusic(4),
    AIWordMusic(5),
    INSPIRATION(6);
    public int id;

    ScriptMode(int id) {
        this.id = id;
    }
}
