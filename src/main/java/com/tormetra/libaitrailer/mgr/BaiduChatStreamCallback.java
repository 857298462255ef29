/*
 * Consumes a streamed chat reply over OkHttp and forwards each piece to the holder's chatApi.
 * onResponse reads the body line by line. Each line containing "data:" is parsed into an
 * AiBaiduChatStreamResult and passed on as a success. Any other non-empty line is read as an error
 * object, turned into a failure and reported through UserManage.reportAction. Transport failures,
 * whether before or during reading, become failure or network-error results. The messages list is
 * not read here; it is only handed back with every result.
 */
package com.tormetra.libaitrailer.mgr;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.TextAndListHelpers;

import callbacks.ResultCallback;
import json.JsonParser;
import app.AppLifecycleManager;
import app.ai.model.ResultCode;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.pop.ShowToastRunnable;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class BaiduChatStreamCallback implements Callback {
             /**
              * chatApi is read from holder again at each use and may be null, in which case that
              * result is dropped.
              */
             public final AiChatManage holder;
             public final List messages;
             public final JsonParser gson;

             public BaiduChatStreamCallback(AiChatManage holder, List messages, JsonParser gson) {
                this.holder = holder;
                this.messages = messages;
                this.gson = gson;
             }

             @Override
             public final void onFailure(Call call, IOException e) {
                String tag = "wdc";
                Log.d(tag, "onFailure");
                e.printStackTrace();
                ResultCallback callback = this.holder.chatApi;
                if (callback != null) {
                   callback.onStreamResult(ResultCode.Failure.code, null, "", e.toString(), this.messages);
                }

             }

             @Override
             public final void onResponse(Call call, Response response) {
                String tag = "wdc";
                Log.d(tag, "onResponse");
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                   try {
                      // The try-with-resources closes the reader when the loop ends; readLine
                      // returns null at the end of the stream.
                      try (BufferedReader reader = new BufferedReader(responseBody.charStream())) {
                         while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                               break;
                            }

                            if (TextUtils.isEmpty(line)) {
                               continue;
                            }

                            if (line.contains("data:")) {
                               // Takes everything after the line's first colon, trimmed; for a
                               // line such as "data: {...}" that is the JSON object.
                               String data = line.substring(line.indexOf(":") + 1).trim();
                               AiBaiduChatStreamResult streamResult = (AiBaiduChatStreamResult) gson.fromJson(data,
                                       new BaiduChatStreamTypeToken().getType());
                               ResultCallback callback = holder.chatApi;
                               if (callback != null) {
                                  callback.onStreamResult(ResultCode.Success.code, streamResult, streamResult.result, "返回成功", this.messages);
                               }
                               continue;
                            }

                            // A non-data line is expected to be a JSON object carrying error_code.
                            // Codes 18 and 336501 get the busy message and a toast, and every
                            // other code gets a plain failure. Reading then continues with the
                            // next line.
                            int errorCode = JsonParser.parse(line).getInteger("error_code");
                            if (errorCode != 18 && errorCode != 336501) {
                               ResultCallback callback = holder.chatApi;
                               if (callback != null) {
                                  callback.onStreamResult(ResultCode.Failure.code, null, "", "返回失败", this.messages);
                               }
                            } else if (holder.chatApi != null) {
                               Activity activity = AppLifecycleManager.getCurrentActivity();
                               // onResponse runs on an OkHttp worker thread, so the toast is
                               // posted to the current activity's main executor. Like the busy
                               // result, this happens only while chatApi is set.
                               ContextCompat.getMainExecutor(activity).execute(new ShowToastRunnable(activity, 2));
                               holder.chatApi.onStreamResult(ResultCode.Failure.code, null, "", "当前时段使用人数较多，请稍后重试", this.messages);
                            }

                            // Runs for every non-data line, whatever its error code, so each error
                            // line is reported with its raw text.
                            UserManage.reportAction(AppLifecycleManager.application, "baidubce", "&msg=" + line);
                         }
                      }
                   } catch (IOException e) {
                      Log.d(tag, TextAndListHelpers.newBuilder("responseBody.charStream()").append(e.getMessage()).toString());
                      e.printStackTrace();
                      if (this.holder.chatApi != null) {
                         String message = String.valueOf(e.getMessage());
                         // A missing message becomes the text "null", so the check below
                         // always has a value.
                         Objects.requireNonNull(message);
                         // A stream reset with CANCEL gives a plain failure; any other read error
                         // is treated as a network error.
                         if (message.contains("stream was reset: CANCEL")) {
                            this.holder.chatApi.onStreamResult(ResultCode.Failure.code, null, "", "返回失败", this.messages);
                         } else {
                            this.holder.chatApi.onStreamResult(ResultCode.NetworkError.code, null, "", "返回失败", this.messages);
                         }
                      }
                   }

                   // Closed after reading ends, including after a read error.
                   responseBody.close();
                }

             }
          }
