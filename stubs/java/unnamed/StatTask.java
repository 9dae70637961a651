/** Stand-in for the guru SDK's stat upload task: keeps what it was given and logs, sends nothing. */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StatTask extends Thread {
    public static StatTask last;

    public final Context context;
    public final Bundle statInfo;
    public final Bundle statParams;
    public final String extraInfo;

    public StatTask(Context context, Bundle statInfo, Bundle statParams, boolean a, boolean b, boolean c,
                    String extraInfo) {
        this.context = context;
        this.statInfo = statInfo;
        this.statParams = statParams;
        this.extraInfo = extraInfo;
        last = this;
    }

    @Override
    public void run() {
        Log.d("StatTask", "stat upload (no server)");
    }
}
