/*
 * Replays push messages and arrival reports that were stored in the local database before a
 * listener was attached. startDispatch keeps one static AsyncTask and executes it only while that
 * task is still pending, and Android runs a given AsyncTask at most once, so a later call only
 * logs. The background pass first delivers stored messages to the static MessageListener and
 * deletes each delivered row, then delivers stored arrival or click reports. The static listener
 * must be set before startDispatch, or the pass returns -1 without reading the database.
 */
package com.dortefen.wbpush;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dortefen.wbpush.parameter.bean.ArriveReportParameter;
import com.dortefen.wbpush.parameter.bean.PushMessageModel;
import com.dortefen.wbpush.parameter.bean.UnCallBackMessage;
import com.dortefen.wbpush.utils.PushUtils;

import java.util.ArrayList;

import prinelin.LogUtil2;
import prinelin.StringBuilders;
import ralrazo.PushSettings;
import dalnenor.DBOperator;
import telvato.MessageListener;

public final class DispatchUnCallbackMessageTask extends AsyncTask<Void, Object, Integer> {

  /**
   * Static context used for every DBOperator lookup and handed on to onMessageArrive.
   */
  public static Context appContext;

  /**
   * Single receiver of replayed messages and reports; when null, doInBackground returns -1 at
   * once.
   */
  public static MessageListener listeners;

  /**
   * The shared task is never reset here, so once it has finished, later startDispatch calls do
   * nothing but log.
   */
  public static DispatchUnCallbackMessageTask instance;

  public static void startDispatch() {
    try {
      if (instance == null) {
        instance = new DispatchUnCallbackMessageTask();
      }
      // Only a PENDING task is executed; calling execute on a running or finished AsyncTask throws
      // IllegalStateException, which this check avoids and the catch would otherwise log.
      if (instance.getStatus() == Status.FINISHED
              || instance.getStatus() == Status.RUNNING) {
        PushUtils.LogD("DispatchUnCallbackMessageTask", "Instance has been executed or running");
      } else {
        instance.execute();
      }
    } catch (Exception e) {
      PushUtils.LogD("DispatchUnCallbackMessageTask", e.getMessage());
    }
  }

  /**
   * Returns -1 when there is no listener or either query yields null, and 0 otherwise, including
   * after an exception stops the pass early.
   */
  @Override
  public final Integer doInBackground(Void... params) {
    if (listeners != null) {
      try {
        // Entries lacking a model or a server message are skipped and stay in the table.
        ArrayList unCallBackMessages = (ArrayList)
          DBOperator.getInstance(appContext).query(new UnCallBackMessage());
        if (unCallBackMessages != null) {
          PushUtils.LogD("DispatchUnCallbackMessageTask",
              "doInBackground UnCallBackMessage size:" + unCallBackMessages.size());
          for (int i = 0; i < unCallBackMessages.size(); i++) {
            UnCallBackMessage unCallBackMessage = (UnCallBackMessage) unCallBackMessages.get(i);
            if (unCallBackMessage.pushMessageModel != null
              && unCallBackMessage.pushMessageModel.serveMessage != null) {
              // A message addressed to a user is only dispatched to the current or a saved user
              if (!TextUtils.isEmpty(unCallBackMessage.pushMessageModel.serveMessage.user)) {
                boolean isCurrentUser;
                Context context = appContext;
                String msgUser = unCallBackMessage.pushMessageModel.serveMessage.user;
                // With a logged-in user, the message must name exactly that user ID; for example,
                // current user u1 lets a message for u1 through and skips one for u2.
                if (PushSettings.getInstance().getCurrentUserInfo() != null) {
                  String userID = PushSettings.getInstance().getCurrentUserInfo().getUserid();
                  if (TextUtils.isEmpty(msgUser) || !msgUser.equals(userID)) {
                    isCurrentUser = false;
                  } else {
                    isCurrentUser = true;
                  }
                } else {
                  // Without a current user, the message is accepted when its user string occurs
                  // anywhere in the saved list string, and rejected when that list is empty.
                  String localUserList = PushSettings.getInstance().getSavedUserList(context);
                  isCurrentUser = !TextUtils.isEmpty(localUserList) && localUserList.contains(msgUser);
                }
                if (!isCurrentUser) {
                  PushUtils.LogD("DispatchUnCallbackMessageTask",
                      "doInBackground onMessageArrive UnCallBackMessage msg.userid:"
                      + unCallBackMessage.pushMessageModel.serveMessage.user);
                  // Skipped messages are not deleted, so a later pass sees them again.
                  continue;
                }
              }
              PushUtils.LogD("DispatchUnCallbackMessageTask",
                  "doInBackground onMessageArrive UnCallBackMessage to userid:"
                  + unCallBackMessage.pushMessageModel.serveMessage.user);
              PushMessageModel pushMessageModel = unCallBackMessage.pushMessageModel;
              // The row is deleted only after dispatch. If onMessageModelArrive throws, the catch ends
              // the whole run and the row remains.
              listeners.onMessageModelArrive(pushMessageModel);
              DBOperator dbOperator = DBOperator.getInstance(appContext);
              PushSettings.getInstance();
              UnCallBackMessage dispatchedMessage = new UnCallBackMessage();
              dispatchedMessage.pushMessageModel = pushMessageModel;
              // Deletes by the message's msgid, through a fresh prototype carrying the same model.
              dbOperator.delete(dispatchedMessage, unCallBackMessage.pushMessageModel.serveMessage.msgid);
            }
          }
        } else {
          PushUtils.LogD("DispatchUnCallbackMessageTask", "doInBackground no UnCallBackMessage");
          // A null message query ends the pass here, so stored reports are not replayed either.
          return -1;
        }
        // Second pass: stored arrival and click reports, each read from an ArriveReportParameter
        // row.
        ArrayList unReportMessages = (ArrayList)
          DBOperator.getInstance(appContext).query(new ArriveReportParameter());
        if (unReportMessages != null) {
          PushUtils.LogD("DispatchUnCallbackMessageTask",
              "doInBackground unReportMessages size:" + unReportMessages.size());
          for (int i = 0; i < unReportMessages.size(); i++) {
            ArriveReportParameter arriveReportRequest = (ArriveReportParameter) unReportMessages.get(i);
            if (!TextUtils.isEmpty(arriveReportRequest.msgid)) {
              // A report without userInfo is delivered with an empty user and source.
              String user = arriveReportRequest.userInfo != null ?
                arriveReportRequest.userInfo.getUserid() : "";
              String source = arriveReportRequest.userInfo != null ?
                arriveReportRequest.userInfo.getSource() : "";
              Push.PushMessage pushMessage = new Push.PushMessage();
              pushMessage.messageID = arriveReportRequest.msgid;
              pushMessage.user = user;
              pushMessage.source = source;
              // Unlike in the message pass, the report row is removed before the listener is
              // called, so if onMessageArrive throws, the report is already gone.
              DBOperator.getInstance(appContext).delete(arriveReportRequest, arriveReportRequest.msgid);
              // An op equal to 1, in any letter case, maps to ARRIVE; any other value, null
              // included, maps to CLICK.
              listeners.onMessageArrive(pushMessage, "1".equalsIgnoreCase(arriveReportRequest.op) ?
                  ArriveReportParameter.OperateType.ARRIVE :
                  ArriveReportParameter.OperateType.CLICK,
                arriveReportRequest.pushtype, appContext);
            } else {
              // Rows without a msgid are dropped with the one-argument delete and never delivered.
              DBOperator.getInstance(appContext).delete(arriveReportRequest);
            }
          }
        } else {
          PushUtils.LogD("DispatchUnCallbackMessageTask", "doInBackground no unReportMessages");
          return -1;
        }
      } catch (Exception e) {
        // An exception ends both passes at the failing row; rows not yet reached stay stored.
        LogUtil2.logError(e,
          StringBuilders.newBuilder("doInBackground error: "),
          "DispatchUnCallbackMessageTask");
      }
      return 0;
    }
    return -1;
  }
}
