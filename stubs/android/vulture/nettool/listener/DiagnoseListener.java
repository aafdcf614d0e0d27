/*
 * STAND-IN for the vendor's network diagnosis library (vulture.nettool): how a diagnosis reports
 * back, on the main thread.
 */
package vulture.nettool.listener;

import vulture.nettool.DiagnoseException;
import vulture.nettool.DiagnoseResult;

public interface DiagnoseListener {

    void onResult(DiagnoseResult result);

    void onError(DiagnoseException ex);

    void onComplete();
}
