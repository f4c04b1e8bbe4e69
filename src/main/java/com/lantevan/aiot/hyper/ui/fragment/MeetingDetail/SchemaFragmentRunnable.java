/*
 * Posted to the UI thread by MeetingDetailSchemaFragment, this runs one of that fragment's static
 * invoke methods, selected by kind.
 */
package com.lantevan.aiot.hyper.ui.fragment.MeetingDetail;

public final class SchemaFragmentRunnable implements Runnable {
    public final int kind;
    public final MeetingDetailSchemaFragment fragment;

    public SchemaFragmentRunnable(MeetingDetailSchemaFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Kind 0 shows loading and 1 renders the schema. Any other value, such as the fragment's
        // 2, captures. This numbering differs from MindFragmentRunnable's.
        switch (kind) {
            case 0:
                MeetingDetailSchemaFragment.invokeRenderLoading(fragment);
                return;
            case 1:
                MeetingDetailSchemaFragment.invokeRenderSchema(fragment);
                return;
            default:
                MeetingDetailSchemaFragment.invokeCapture(fragment);
                return;
        }
    }
}
