package reader;

/**
 * Pull reader over JSON tokens. peekToken gives the kind of the next token without consuming it:
 * 1 opens an array, 2 closes one, 3 opens an object, 4 closes one, 5 is a name, 6 a string,
 * 7 a number, 8 a boolean, 9 null and 10 the end of the document.
 */
public interface TokenReader {

    int peekToken();

    void beginArray();

    void endArray();

    double nextDouble();
}
