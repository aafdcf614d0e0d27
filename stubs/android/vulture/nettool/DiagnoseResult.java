/*
 * STAND-IN for the vendor's network diagnosis library (vulture.nettool): the quality (1 best to
 * 5 worst) and measured details of each direction.
 */
package vulture.nettool;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DiagnoseResult {

    public final DiagnoseContent content = new DiagnoseContent();

    public static class DiagnoseContent {
        public int sendQuality;
        public int recvQuality;
        public ArrayList<DiagnoseDetail> sendResult = new ArrayList<>();
        public ArrayList<DiagnoseDetail> recvResult = new ArrayList<>();

        public static class DiagnoseDetail implements Parcelable {
            /** Bandwidth the test was set to, bits per second. */
            public int setBandwidth;
            /** Lost probes, percent. */
            public int lostRate;
            /** Mean difference between successive round trips, ms. */
            public int jitter;
            /** Mean round trip, ms. */
            public int rtt;
            /** Probes that came back. */
            public int pktNum;
            /** Probes that came back out of order. */
            public int missorder;

            public DiagnoseDetail() {
            }

            protected DiagnoseDetail(Parcel in) {
                setBandwidth = in.readInt();
                lostRate = in.readInt();
                jitter = in.readInt();
                rtt = in.readInt();
                pktNum = in.readInt();
                missorder = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(setBandwidth);
                dest.writeInt(lostRate);
                dest.writeInt(jitter);
                dest.writeInt(rtt);
                dest.writeInt(pktNum);
                dest.writeInt(missorder);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<DiagnoseDetail> CREATOR = new Creator<DiagnoseDetail>() {
                @Override
                public DiagnoseDetail createFromParcel(Parcel in) {
                    return new DiagnoseDetail(in);
                }

                @Override
                public DiagnoseDetail[] newArray(int size) {
                    return new DiagnoseDetail[size];
                }
            };
        }
    }
}
