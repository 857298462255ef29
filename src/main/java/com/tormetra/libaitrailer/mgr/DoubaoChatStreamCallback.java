/*
 * Consumes a streamed chat reply over OkHttp, passes each chunk to the holder's chatApi and
 * collects the whole reply text in contentBuilder. Each "data:" line other than the "[DONE]"
 * marker is parsed into an AiDoubaoChatApiStreamResult. It is then converted into an
 * AiBaiduChatStreamResult, so the callback receives the same result type as for the Baidu stream.
 * The first choice's finish reason sets the end, truncation and history-clearing flags. The first
 * non-data line ends reading with a toast, a failure result and a report, and transport failures
 * become failure or network-error results.
 */
package com.tormetra.libaitrailer.mgr;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.TextAndListHelpers;

import callbacks.ResultCallback;
import json.JsonParser;
import app.AppLifecycleManager;
import app.ai.model.ResultCode;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ToastRunnable;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DoubaoChatStreamCallback implements Callback {
             public final AiChatManage holder;
             public final List messages;
             public final JsonParser gson;
             /**
              * Owned by the caller and appended to across all chunks of one reply; once the reply
              * stops, the full text is checked with holder.isOutOfLine.
              */
             public final StringBuilder contentBuilder;

             public DoubaoChatStreamCallback(AiChatManage holder, List messages, JsonParser gson, StringBuilder contentBuilder) {
                this.holder = holder;
                this.messages = messages;
                this.gson = gson;
                this.contentBuilder = contentBuilder;
             }

             /**
              * Called when the request fails before a response arrives; the exception text is
              * passed as the message, with an empty text.
              */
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
                      try (BufferedReader reader = new BufferedReader(responseBody.charStream())) {
                         while (true) {
                            String result = reader.readLine();
                            if (result == null) {
                               break;
                            }

                            if (TextUtils.isEmpty(result)) {
                               continue;
                            }

                            if (result.contains("data:")) {
                               int index = result.indexOf(":");
                               boolean needClearHistory = true;
                               String data = result.substring(index + 1).trim();
                               // The "[DONE]" marker carries no chunk and is skipped without a
                               // result.
                               if (!data.contains("[DONE]")) {
                                  AiDoubaoChatApiStreamResult aiDoubaoChatApiStream = (AiDoubaoChatApiStreamResult) gson.fromJson(data,
                                          new DoubaoChatStreamTypeToken().getType());
                                  // A chunk is dropped, adding nothing to contentBuilder, if it
                                  // arrives while no chatApi is set, parses to nothing or lacks
                                  // choices.
                                  if (holder.chatApi != null && aiDoubaoChatApiStream != null && aiDoubaoChatApiStream.getChoices() != null) {
                                     AiBaiduChatStreamResult streamResult = new AiBaiduChatStreamResult();
                                     // Only the first choice is used.
                                     AiDoubaoChatApiStreamResult.ChoicesBean choices = aiDoubaoChatApiStream.getChoices()
                                             .get(0);
                                     // The delta is appended before the flags are set, so the
                                     // final "stop" chunk's check sees the complete text,
                                     // including its own piece.
                                     if (choices.getDelta() != null) {
                                        contentBuilder.append(choices.getDelta().getContent());
                                     }
                                     streamResult.result = choices.getDelta() != null ? choices.getDelta().getContent() : "";
                                     // For example, finish reason "length" gives is_end true and
                                     // is_truncated true, and "stop" gives is_end true and
                                     // is_truncated false. Any other reason leaves both false.
                                     streamResult.is_end = choices.getFinish_reason().equals("stop")
                                             || choices.getFinish_reason().equals("content_filter")
                                             || choices.getFinish_reason().equals("length");
                                     streamResult.is_truncated = choices.getFinish_reason().equals("content_filter")
                                             || choices.getFinish_reason().equals("length");
                                     if (choices.getFinish_reason().equals("stop")) {
                                        Log.e("zzz", "onResponse: " + contentBuilder);
                                     }
                                     // history is cleared when content was filtered, or a finished reply fails the content check
                                     if (!choices.getFinish_reason().equals("content_filter")
                                             && (!choices.getFinish_reason().equals("stop") || !holder.isOutOfLine(contentBuilder.toString()))) {
                                        needClearHistory = false;
                                     }
                                     // Worked cases: "content_filter" always clears history, and
                                     // "stop" clears it only when isOutOfLine returns true for the
                                     // whole text. "length" and any other reason keep it.
                                     streamResult.need_clear_history = needClearHistory;
                                     Log.e("zzz", "违规值: " + streamResult.need_clear_history);
                                     streamResult.finish_reason = choices.getFinish_reason();
                                     // The text passed on is this chunk's delta, not the
                                     // accumulated reply.
                                     holder.chatApi.onStreamResult(ResultCode.Success.code, streamResult, streamResult.result,
                                             "返回成功", messages);
                                  }
                               }
                               continue;
                            }

                            // A line without "data:" is treated as an error. With chatApi set, a
                            // toast is posted to the current activity's UI thread and a failure is
                            // returned.
                            if (holder.chatApi != null) {
                               Activity activity = AppLifecycleManager.getCurrentActivity();
                               activity.runOnUiThread(new ToastRunnable(activity, 3));
                               holder.chatApi.onStreamResult(ResultCode.Failure.code, null, "", "返回失败", this.messages);
                            }

                            // The raw error line is reported whether or not chatApi is set; then
                            // break stops reading the rest of the stream.
                            UserManage.reportAction(AppLifecycleManager.application, "baidubce", "&msg=" + result);
                            break;
                         }
                      }
                   } catch (IOException e) {
                      Log.d(tag, TextAndListHelpers.newBuilder("responseBody.charStream()").append(e.getMessage()).toString());
                      e.printStackTrace();
                      if (this.holder.chatApi != null) {
                         String message = String.valueOf(e.getMessage());
                         // A null message becomes the text "null", so the check below
                         // always has a string.
                         Objects.requireNonNull(message);
                         // A stream reset with CANCEL yields a plain failure; any other read error
                         // yields a network error.
                         if (message.contains("stream was reset: CANCEL")) {
                            this.holder.chatApi.onStreamResult(ResultCode.Failure.code, null, "", "返回失败", this.messages);
                         } else {
                            this.holder.chatApi.onStreamResult(ResultCode.NetworkError.code, null, "", "返回失败", this.messages);
                         }
                      }
                   }

                   // Closed once reading ends, whether by an error line, the end of the stream or
                   // a read error.
                   responseBody.close();
                }

             }
          }
