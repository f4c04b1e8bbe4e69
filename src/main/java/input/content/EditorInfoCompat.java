package input.content;

import android.view.inputmethod.EditorInfo;

/**
 * Helper for accessing features in {@link EditorInfo}.
 */
public abstract class EditorInfoCompat {

    /**
     * Sets the MIME types that the editor accepts as committed content.
     */
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        // This platform field exists only from API level 25. The array reference is stored as
        // given.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

}
