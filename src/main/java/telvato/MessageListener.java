/*
 * Callback contract for delivered push messages. It receives either a ready PushMessageModel, or a
 * PushMessage together with its operation type, push channel name and a context.
 */
package telvato;

import android.content.Context;

import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.parameter.bean.ArriveReportParameter;
import com.dortefen.wbpush.parameter.bean.PushMessageModel;

public interface MessageListener {
    void onMessageModelArrive(PushMessageModel pushMessageModel);
    void onMessageArrive(Push.PushMessage pushMessage, ArriveReportParameter.OperateType operateType, String pushType, Context context);
}
