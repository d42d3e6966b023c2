/*
 * Starts ClipboardListenerService on each broadcast it receives; beyond the null checks, the
 * intent is not read.
 */
package com.norvirix.faster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvirix.faster.service.ClipboardListenerService;

import kotlin.jvm.internal.Intrinsics;

public final class BootCompletedReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context,
      Intent intent) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(intent, "intent");
    // The intent names the service class explicitly, so it targets only that component.
    context.startService(new Intent(context, ClipboardListenerService.class));
  }
}
