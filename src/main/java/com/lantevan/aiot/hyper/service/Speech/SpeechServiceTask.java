/*
 * Runnable that runs one SpeechService background job on the service it was built with: mode 0
 * runs listenKeywordTask, and any other mode runs recognizeSpeechTask.
 */
package com.lantevan.aiot.hyper.service.Speech;

public final class SpeechServiceTask implements Runnable {
    public final int mode;
    public final SpeechService service;

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                SpeechService.listenKeywordTask(this.service);
                break;
            default:
                SpeechService.recognizeSpeechTask(this.service);
        }
    }

    public SpeechServiceTask(SpeechService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

}
