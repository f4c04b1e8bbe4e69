/*
 * Runnable that starts a translation recognition attempt on a worker thread. The constructor that
 * is called fixes the mode and the kind of service. Mode 0 calls the dual-end service's
 * startRecognition, and mode 1 calls SpeechTranslateService.startListening.
 * listenUserSpeechForTranslate builds the mode 1 form and runs it on the thread it stores as its
 * worker.
 */
package com.lantevan.aiot.hyper.service.Speech;

public final class ListenTranslateTask implements Runnable {
    public final int mode;
    public final SpeechServiceBase service;
    public final int index;
    public final String sourceLanguage;
    public final String targetLanguage;
    public final long startTime;

    @Override
    public void run() {
        // The casts below cannot fail, because each constructor pairs its mode with the matching
        // service type.
        switch (this.mode) {
            case 0:
                ((SpeechTranslateDualEndService)this.service).startRecognition(this.index, this.sourceLanguage, this.targetLanguage, this.startTime);
                break;
            default:
                SpeechTranslateService.startListening((SpeechTranslateService) this.service, this.sourceLanguage, this.targetLanguage, this.startTime, this.index);
        }
    }

    /**
     * Dual-end form: the language index comes before the languages, and the mode is fixed at 0.
     */
    public ListenTranslateTask(SpeechTranslateDualEndService service, int index, String sourceLanguage, String targetLanguage, long startTime) {
        this.mode = 0;

        this.service = service;
        this.index = index;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.startTime = startTime;
    }

    /**
     * Single-service form: the index comes last, and the mode is fixed at 1, matching
     * startListening's parameter order.
     */
    public ListenTranslateTask(SpeechTranslateService service, String sourceLanguage, String targetLanguage, long startTime, int index) {
        this.mode = 1;
        this.service = service;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.startTime = startTime;
        this.index = index;
    }

}
