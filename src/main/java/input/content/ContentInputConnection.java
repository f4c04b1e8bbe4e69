/*
 * Wraps an InputConnection and intercepts commitContent. On API level 25 and up, a non-null
 * InputContentInfo is wrapped in InputContentInfoImpl inside a g_2 and offered to the callback
 * first. The wrapped connection receives the original call only when the callback returns false.
 */
package input.content;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import com.google.gson.internal.g_2;

import app.adapter.DisplayConsumer;

public final class ContentInputConnection extends InputConnectionWrapper {

    public final DisplayConsumer callback;

    public ContentInputConnection(InputConnection inputConnection, DisplayConsumer callback) {
        // Passing false makes the wrapped target fixed for this wrapper's life.
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo,
            int flags, Bundle opts) {
        g_2 wrapper = null;
        // Below API level 25, or with null info, the callback receives a null wrapper.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            wrapper = new g_2(new InputContentInfoImpl(inputContentInfo), 14);
        }
        // A true result from the callback consumes the content, and the wrapped connection never
        // sees it.
        if (callback.commitContent(wrapper, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
