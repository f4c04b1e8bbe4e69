package com.lantevan.aiot.hyper.activity;

import com.lantevan.aiot.hyper.ui.dialog.Main.MainGuideDialog;
import com.lantevan.aiot.hyper.ui.dialog.SlideInBottomDialog;

/**
 * Runs one of several actions based on kind_id, casting target to the type that action expects. A
 * target of the wrong type throws ClassCastException.
 */
public final class RunnableDispatcher implements Runnable {
    public final int kind_id;
    public final Object target;

    public RunnableDispatcher(Object target, int i) {
        this.kind_id = i;
        this.target = target;
    }

    @Override
    public final void run() {


        switch (kind_id) {
            case 0:
                ((MainGuideDialog) this.target).toggle(true);
                break;
            case 1:
                ((MeetingSummaryCallback) this.target).refreshAfterSummary();
                break;
            case 2:
                ((SuggestionActivity) this.target).showSubmittedMessage();
                break;
            case 3:
                ((ElapsedTimeTask) this.target).tick();
                break;
            // kind_id 4, 5 and anything not listed falls through to this branch, so target must
            // then be a TranslateDualEndActivity.
            default:
                ((TranslateDualEndActivity) this.target).render();
                break;
            case 6:
                ((SlideInBottomDialog) this.target).show();
                break;
            case 7:
                ((TranslateActivity) this.target).render();
                break;
        }
    }
}
