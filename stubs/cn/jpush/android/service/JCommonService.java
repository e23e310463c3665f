// Stand-in for cn.jpush.android.service.JCommonService (JPush Android client, not served by any
// registry under this name): the app's push service extends it; with no push it does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
