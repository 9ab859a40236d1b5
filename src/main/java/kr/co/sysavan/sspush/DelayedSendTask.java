package kr.co.sysavan.sspush;

/**
 * When run by PushSettings.MAIN_HANDLER, starts the request on PushSettings.EXECUTOR.
 */
final class DelayedSendTask implements Runnable {
    final PushRequest request;

    DelayedSendTask(PushRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        this.request.execute(PushSettings.EXECUTOR, new Long[0]);
    }
}
