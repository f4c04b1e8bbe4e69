package com.lantevan.aiot.hyper.service.Version;

// Kind 0 shows the install button, any other kind installs the APK at path.
public final class UpdateTaskRunnable implements Runnable {
    public final int kind;
    public final String path;

    public UpdateTaskRunnable(String path, int kind) {
        this.kind = kind;
        this.path = path;
    }

    @Override
    public final void run() {
        // Only kind 0 shows the install button. Every other value, negatives included, starts
        // installation immediately.
        switch (this.kind) {
            case 0 -> {
                VersionUpdate.showInstallButton(this.path);
            }
            default -> {
                VersionUpdate.installApk(this.path);
            }
        }
    }
}
