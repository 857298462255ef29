/*
 * name holds a regex that matches one literal bracket, such as "(" for Symbol1, and value holds
 * the key paired with it.
 */
package app.ai.model;

public enum RegexSymbol {

    Symbol1("\\(", "moying_conversion_key1"),
    Symbol2("\\)", "moying_conversion_key2"),
    Symbol3("\\[", "moying_conversion_key3"),
    Symbol4("\\]", "moying_conversion_key4");


    public String name;
    public String value;

    RegexSymbol(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
