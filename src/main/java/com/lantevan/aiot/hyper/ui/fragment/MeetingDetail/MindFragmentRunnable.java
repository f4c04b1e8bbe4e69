/*
 * Posted to the UI thread by MeetingDetailMindFragment, this runs one of that fragment's static
 * invoke methods, selected by kind.
 */
package com.lantevan.aiot.hyper.ui.fragment.MeetingDetail;

public final class MindFragmentRunnable implements Runnable {
    public final int kind;
    public final MeetingDetailMindFragment fragment;

    public MindFragmentRunnable(MeetingDetailMindFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Kind 0 captures and 1 shows loading. Any other value, such as the fragment's 2, renders
        // the mind map.
        switch (kind) {
            case 0:
                MeetingDetailMindFragment.invokeCapture(fragment);
                return;
            case 1:
                MeetingDetailMindFragment.invokeRenderLoading(fragment);
                return;
            default:
                MeetingDetailMindFragment.invokeRenderMindMap(fragment);
                return;
        }
    }
}
