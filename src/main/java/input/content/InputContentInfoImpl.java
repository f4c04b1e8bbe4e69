/*
 * Adapts the platform InputContentInfo to InputContentInfoWrapper. Each getter and
 * requestPermission passes straight through to the held instance, and unwrap returns that
 * instance. One constructor takes an existing object and the other builds a new one from a content
 * URI, a description and a link URI.
 */
package input.content;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoImpl implements InputContentInfoWrapper {
    public final InputContentInfo inputContentInfo;

    public InputContentInfoImpl(Object inputContentInfo) {
        // The argument is cast without a check, so anything other than an InputContentInfo fails
        // here with a ClassCastException.
        this.inputContentInfo = (InputContentInfo) inputContentInfo;
    }

    public InputContentInfoImpl(Uri contentUri,
            ClipDescription description, Uri linkUri) {
        inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public final Uri getContentUri() {
        return inputContentInfo.getContentUri();
    }

    @Override
    public final ClipDescription getDescription() {
        return inputContentInfo.getDescription();
    }

    @Override
    public final Uri getLinkUri() {
        return inputContentInfo.getLinkUri();
    }

    @Override
    public final void requestPermission() {
        inputContentInfo.requestPermission();
    }

    @Override
    public final Object unwrap() {
        // Returns the held instance itself, the one the getters read.
        return inputContentInfo;
    }
}
