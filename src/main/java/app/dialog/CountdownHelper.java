/*
 * Wraps an Android CountDownTimer that fires once per second. In one mode it writes a formatted
 * remaining-time string into a TextView. In the other it forwards each tick and the finish to a
 * CountdownListener. Each constructor builds the timer but does not run it, so a caller must call
 * start, and cancel stops it. The timer field is the only shared state, and start and cancel do
 * nothing while it is null.
 */
package app.dialog;

import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.utils.DateUtils;

public class CountdownHelper {

  private CountDownTimer timer;
  /**
   * Holds the last text rendered in TextView mode; a type outside 0 to 3 leaves it at its previous
   * value before setText runs.
   */
  private String displayText;

  /**
   * timeLeft is in milliseconds, and type picks which string resource wraps the time formatted by
   * DateUtils.formatTime.
   */
  public CountdownHelper(TextView content, int type, int timeLeft) {
    timer = new CountDownTimer(timeLeft, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {
        if (content != null) {
          if (type == 3) {
            displayText = MobileApplication.getAppContext().getString(R.string.answer_left_time,
                DateUtils.formatTime(millisUntilFinished));
          } else if (type == 2) {
            displayText = MobileApplication.getAppContext().getString(R.string.sign_time_left,
                DateUtils.formatTime(millisUntilFinished));
          } else if (type == 1) {
            displayText = MobileApplication.getAppContext().getString(R.string.evaluation_left_time,
                DateUtils.formatTime(millisUntilFinished));
          } else if (type == 0) {
            displayText = MobileApplication.getAppContext().getString(R.string.vote_left_time,
                DateUtils.formatTime(millisUntilFinished));
          }
          content.setText(Html.fromHtml(displayText));
        }
      }

      @Override
      public void onFinish() {
        if (content != null) {
          // On finish the same resource is filled with a fixed 00:00 rather than formatting a zero
          // remainder.
          if (type == 3) {
            displayText = MobileApplication.getAppContext().getString(R.string.answer_left_time, "00:00");
          } else if (type == 2) {
            displayText = MobileApplication.getAppContext().getString(R.string.sign_time_left, "00:00");
          } else if (type == 1) {
            displayText = MobileApplication.getAppContext().getString(R.string.evaluation_left_time, "00:00");
          } else if (type == 0) {
            displayText = MobileApplication.getAppContext().getString(R.string.vote_left_time, "00:00");
          }
          content.setText(Html.fromHtml(displayText));
        }
      }
    };
  }

  public void start() {
    if (timer != null) {
      timer.start();
    }
  }

  public interface CountdownListener {
    void onFinish();
    void onTick(long millisUntilFinished);
  }

  public CountdownHelper(int timeLeft, CountdownListener listener) {
    timer = new CountDownTimer(timeLeft, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {
        if (listener != null) {
          listener.onTick(millisUntilFinished);
        }
      }

      @Override
      public void onFinish() {
        // Cancels the wrapped timer before notifying the listener, so the listener runs with the
        // timer already stopped.
        CountdownHelper.this.cancel();
        if (listener != null) {
          listener.onFinish();
        }
      }
    };
  }

  public void cancel() {
    if (timer != null) {
      timer.cancel();
    }
  }
}
