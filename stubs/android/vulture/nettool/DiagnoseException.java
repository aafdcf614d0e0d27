/*
 * STAND-IN for the vendor's network diagnosis library (vulture.nettool): a diagnosis that could
 * not reach the test server.
 */
package vulture.nettool;

public class DiagnoseException extends Exception {

    public DiagnoseException(String message, Throwable cause) {
        super(message, cause);
    }
}
