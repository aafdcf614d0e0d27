/*
 * Unchecked error that carries an integer code and a message. getMessage substitutes a fixed
 * default text when msg is empty, and the cause-only constructor uses code 9100.
 */
package unnamed;

import android.text.TextUtils;

import lombok.Getter;

public class ApiException extends RuntimeException {

    @Getter
    int code;
    String msg;

    @Override
    public String getMessage() {
        return TextUtils.isEmpty(msg)?"系统异常":msg;
    }

    /**
     * Leaves code at 0 and msg null, so getMessage returns the default text.
     */
    public ApiException() {

    }

    public ApiException(Throwable throwable) {
        this(Integer.valueOf("9100"), ErrorMessages.codeToMessage("9100"), throwable);
    }

    public ApiException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ApiException(int code, String msg, Throwable cause) {
        super(cause);
        this.code = code;
        this.msg = msg;
    }
}
