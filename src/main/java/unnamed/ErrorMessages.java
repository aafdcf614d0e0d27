/*
 * Maps status code strings to user-facing messages and tells whether an integer code is in the
 * error range.
 */
package unnamed;

public class ErrorMessages {

    public static String codeToMessage(String code) {
        String message;
        // Codes not listed get the same text as "9100". A null code throws NullPointerException,
        // as a string switch does.
        switch (code) {
            case "SUCCESS":
                message = "成功";
                break;
            case "9001":
                message = "请检查网络再试。";
                break;
            case "9002":
                message = "网络连接超时,请稍后再试。";
                break;
            case "9003":
                message = "网络连接异常,请稍后再试。";
                break;
            case "9004":
                message = "网络异常,请稍后再试。";
                break;
            case "9006":
                message = "网络解析异常,请稍后再试。";
                break;
            case "9007":
                message = "网络请求异常,请稍后再试。";
                break;
            case "9005":
                message = "参数异常";
                break;
            case "9100":
                message = "解析异常,请稍后再试。";
                break;
            default:
                message = "解析异常,请稍后再试。";
                break;
        }
        return message;
    }

    public static boolean isErrorCode(int code) {
        // The test is strictly greater, so 9000 is not an error code and 9001 is.
        return code > 9000;
    }
}
