/*
 * Passes the results of an OkHttp request made for PopSelectPerson to the person's handler, so the
 * follow-up work runs on that handler's thread and not on OkHttp's callback thread.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.tasks.DispatchTask;

public final class PopSelectPersonHttpCallback implements Callback
{
  public final PopSelectPerson person;

  public PopSelectPersonHttpCallback(PopSelectPerson person)
  {
    this.person = person;
  }

  public final void onFailure(Call call, IOException iOException)
  {
    person.handler.post(new androidx.activity.IndexedTaskRunnable(26, this));
  }

  public final void onResponse(Call call, Response response) throws IOException
  {
    // The body is read here, on the callback thread, before posting, because a ResponseBody can be
    // consumed only once.
    String string = response.body().string();
    person.handler.post(new DispatchTask(this, 22, string));
  }
}
