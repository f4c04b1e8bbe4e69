/*
 * Abstracts content info: its content and link URIs, description, permission request, and unwrap
 * for the underlying object.
 */
package input.content;

import android.content.ClipDescription;
import android.net.Uri;

/** Wrapper for InputContentInfo */
public interface InputContentInfoWrapper {
    Uri getContentUri();
    ClipDescription getDescription();
    Uri getLinkUri();
    void requestPermission();
    Object unwrap();
}
