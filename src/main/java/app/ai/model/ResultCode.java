/*
 * Result codes for operations: Success is 1000, NetworkError 1001 and Failure 1002.
 */
package app.ai.model;

public enum ResultCode {
    Success(1000),
    NetworkError(1001),
    Failure(1002);
    public int code;

    ResultCode(int code) {
        this.code = code;
    }
}
