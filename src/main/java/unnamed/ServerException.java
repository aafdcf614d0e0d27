/*
 * ApiException that carries code 9001 and its message when it wraps a cause.
 */
package unnamed;

public class ServerException extends ApiException {
    public ServerException() {
    }

    public ServerException(Throwable exception) {
        super(Integer.valueOf("9001"), ErrorMessages.codeToMessage("9001"), exception);
    }
}
