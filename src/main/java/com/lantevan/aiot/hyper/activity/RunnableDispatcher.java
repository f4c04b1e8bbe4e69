package com.lantevan.aiot.hyper.activity;

import com.lantevan.aiot.hyper.ui.dialog.Main.MainGuideDialog;
import com.lantevan.aiot.hyper.ui.dialog.SlideInBottomDialog;

/**
 * Runs one of several actions based on id, casting target to the type that action expects. A
 * target of the wrong type throws ClassCastException.
 */
public final class RunnableDispatcher implements Runnable {
    public final int id;
    public final Object target;

    public RunnableDispatcher(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {


        switch (this.id) {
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
            // id 4, 5 and anything not listed falls through to this branch, so target must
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
